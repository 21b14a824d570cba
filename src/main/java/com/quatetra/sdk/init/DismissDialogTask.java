/*
 * Runnable that closes the given init dialog when run, after casting it to a framework
 * DialogFragment.
 */
package com.quatetra.sdk.init;

import android.app.DialogFragment;

public class DismissDialogTask implements Runnable {
    public final Initializer.InitDialog listener;

    public DismissDialogTask(Initializer owner, Initializer.InitDialog listener) {
        this.listener = listener;
    }

    /**
     * dismissAllowingStateLoss still goes through after the activity has saved its state, where a
     * plain dismiss would throw; the cast fails unless the dialog is a DialogFragment.
     */
    @Override
    public void run() {
        ((DialogFragment) listener).dismissAllowingStateLoss();
    }
}
