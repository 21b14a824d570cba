/*
 * Wraps one LoginCallback in a final field, fixed at construction, so listeners can share it.
 */
package com.quatetra.sdk.login3;

public class CallbackHolder {
	public final LoginCallback callback;

	public CallbackHolder(LoginCallback callback) {
		this.callback = callback;
	}
}
