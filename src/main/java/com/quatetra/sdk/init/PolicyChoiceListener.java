/*
 * Action callback for the privacy dialog that behaves according to the choice it was built with:
 * choice 1 opens the second choice, and any other value records acceptance and completes.
 */
package com.quatetra.sdk.init;

import com.quatetra.sdk.agreement.PolicyDialog;
import com.quatetra.sdk.self.data.QiyuPrefs;

/**
 * 隐私弹窗监听器
 */
public class PolicyChoiceListener implements PolicyDialog.ActionCallback {

    public final Initializer.PolicyChecker outer;
    public final int choice;

    public PolicyChoiceListener(Initializer.PolicyChecker outer, int choice) {
        this.outer = outer;
        this.choice = choice;
    }

    @Override
    public void onAction() {
        // Only 1 redirects to choice 2; every other value, including 2, stores the accepted flag
        // before complete runs, so the flag is saved first.
        if (choice == 1) {
            outer.showChoice(2);
        } else {
            QiyuPrefs.setPolicyAccepted(outer.context, true);
            outer.complete();
        }
    }
}
