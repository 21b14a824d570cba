/*
 * Unlocks agreement on a policy dialog whose content is shorter than its scroll view, where no
 * scroll event could ever reach the end.
 */
package com.quatetra.sdk.agreement;

public class ContentHeightRunnable implements Runnable {
    public final PolicyDialog dialog;

    public ContentHeightRunnable(PolicyDialog d) {
        this.dialog = d;
    }

    @Override
    public void run() {
        // Both heights must already be laid out, so this runnable only gives a correct answer
        // after layout.
        if (dialog.contentView.getHeight() < dialog.scrollView.getHeight()) {
            dialog.agreeButton.setAlpha(1f);
            dialog.agreed = true;
        }
    }
}
