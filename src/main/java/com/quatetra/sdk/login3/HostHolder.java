/*
 * Holds one ContextProvider in a final field, fixed at construction.
 */
package com.quatetra.sdk.login3;

public class HostHolder {
	public final ContextProvider host;

	public HostHolder(ContextProvider host) {
		this.host = host;
	}
}
