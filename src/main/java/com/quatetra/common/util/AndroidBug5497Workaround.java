/*
 * Resizes a content view to the window's visible height while a soft keyboard covers part of it,
 * and restores the height afterwards. Each global layout compares the visible display frame with
 * the view's recorded full height. It changes the layout params only when the visible height
 * differs from the previous pass.
 */
package com.quatetra.common.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Android Bug 5497 Workaround
 * <p>
 * To use this class, simply invoke assistActivity() on an Activity that already has its content
 * view set.
 */
public class AndroidBug5497Workaround {

    /**
     * The content view must already be set, because child 0 of android.R.id.content is the view
     * that gets resized.
     */
    public static void assistActivity(Activity activity) {
        FrameLayout handel = activity.findViewById(android.R.id.content);
        assistView(handel.getChildAt(0));
    }

    public static void assistView(View view) {
        new AndroidBug5497Workaround(view);
    }

    private final View mRoot;
    private final ViewGroup.LayoutParams mLayoutParams;

    private int mUsableHeightPrevious;
    /**
     * Null means the full height is re-read on the next layout; it is cleared after each restore.
     */
    private Integer mViewInitialHeight;

    private AndroidBug5497Workaround(View root) {
        mRoot = root;
        mRoot.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        possiblyResizeChildOfContent();
                    }
                });
        mLayoutParams = mRoot.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        if (null == mViewInitialHeight) {
            mViewInitialHeight = mRoot.getHeight();
        }
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != mUsableHeightPrevious) {
            int usableHeightSansKeyboard = mViewInitialHeight;
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // A drop of more than a quarter counts as a keyboard. Example: with a recorded 2000 px
            // and a visible 1200 px, the difference of 800 exceeds 500, so the height becomes
            // 1200. A visible 1900 px gives 100, which restores 2000.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // keyboard probably just became visible
                mLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                // keyboard probably just became hidden
                mLayoutParams.height = mViewInitialHeight;
                mViewInitialHeight = null;
            }
            mRoot.requestLayout();
            mUsableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mRoot.getWindowVisibleDisplayFrame(r);
        return r.bottom - r.top;
    }

}
