/*
 * Records policy acceptance on the flow and runs the next step only when the flow is unfinished,
 * waiting and ready.
 */
package com.quatetra.sdk.login2;

public class PolicyAcceptedTask implements Runnable {
    public final LoginFlow flow;

    public PolicyAcceptedTask(LoginFlow flow) {
        this.flow = flow;
    }

    @Override
    public void run() {
        LoginFlow.setPolicyDone(flow, true);
        // If any of the three flags fails, only the policy flag changes here.
        if (!flow.finished && flow.waiting && flow.ready) {
            flow.nextStep.execute();
        }
    }
}
