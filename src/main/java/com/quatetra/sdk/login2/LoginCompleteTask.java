/*
 * Runnable that marks the flow's login as done and then continues the flow, in that order so
 * continueFlow sees the flag.
 */
package com.quatetra.sdk.login2;

public class LoginCompleteTask implements Runnable {
    public final LoginFlow flow;

    public LoginCompleteTask(LoginFlow flow) {
        this.flow = flow;
    }

    @Override
    public void run() {
        LoginFlow.setLoginDone(flow, true);
        flow.continueFlow();
    }
}
