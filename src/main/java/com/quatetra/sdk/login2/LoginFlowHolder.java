/*
 * Wrapper that gives both login request listeners one shared reference to the flow.
 */
package com.quatetra.sdk.login2;

public class LoginFlowHolder {
    public final LoginFlow flow;

    public LoginFlowHolder(LoginFlow flow) {
        this.flow = flow;
    }
}
