/*
 * Click handler for the login button: once a click passes the filter, it marks the flow as clicked
 * and runs the flow's next step.
 */
package com.quatetra.sdk.login2;

import android.view.View;

import com.quatetra.common.util.OnFilteredClickListener;

public class LoginClickListener extends OnFilteredClickListener {
    public final LoginFlow flow;

    public LoginClickListener(LoginFlow flow) {
        this.flow = flow;
    }

    @Override
    public void onFilteredClick(View v) {
        // The flag is set before execute, so the next step already sees the click as recorded.
        LoginFlow.setButtonClicked(flow, true);
        flow.nextStep.execute();
    }
}
