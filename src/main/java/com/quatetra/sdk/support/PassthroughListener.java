package com.quatetra.sdk.support;

/**
 * The floating ball: a FrameLayout that shows a red dot and can be moved.
 */
public interface PassthroughListener {

    void setRedDotVisible(boolean visible);

    ViewPropertyListener getViewPropertyListener();

    interface ViewPropertyListener {
        void moveTo(int x, int y);
    }
}
