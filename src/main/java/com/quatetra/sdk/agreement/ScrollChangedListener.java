/*
 * Turns the scroll position of a policy dialog into progress-bar progress and unlocks agreement
 * once the text is read to its end.
 */
package com.quatetra.sdk.agreement;

import android.view.ViewTreeObserver;

public class ScrollChangedListener implements ViewTreeObserver.OnScrollChangedListener {
    public final PolicyDialog dialog;

    public ScrollChangedListener(PolicyDialog d) {
        this.dialog = d;
    }

    @Override
    public void onScrollChanged() {
        if (dialog.scrollView == null)
            return;
        // The fraction is scrollY divided by the scrollable range. For example, scrollY 990 with a
        // 1500 child and a 500 view gives 990/1000 = 0.99.
        float progress = (float)dialog.scrollView.getScrollY() / (dialog.scrollView.getChildAt(0).getHeight() - dialog.scrollView.getHeight());
        dialog.progressBar.setProgress(progress);
        // The check is strictly above 0.99, so the example above does not yet unlock the button.
        if (!dialog.agreed && progress > 0.99) {
            dialog.agreeButton.setAlpha(1f);
            dialog.agreed = true;
        }
    }
}
