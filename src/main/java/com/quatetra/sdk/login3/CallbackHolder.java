package com.quatetra.sdk.login3;

public class CallbackHolder {
	public final LoginCallback2 callback;

	public CallbackHolder(LoginCallback2 callback) {
		this.callback = callback;
	}
}
