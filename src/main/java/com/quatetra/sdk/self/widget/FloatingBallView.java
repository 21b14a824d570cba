/*
 * A ball view that inflates its own layout and red dot, starts hidden, and attaches either inside
 * the activity's content view or as its own application window. A non-null windowManager marks
 * window mode, and both moveTo and detach branch on it. In window mode the view moves by updating
 * its layout params; in content mode it moves by setting its x and y.
 */
package com.quatetra.sdk.self.widget;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.quatetra.common.util.ResourceUtils;
import com.quatetra.sdk.support.PassthroughListener;

/**
 * 悬浮球：在游戏界面上（或 WindowManager 窗口中）显示，带红点。
 */
public class FloatingBallView extends FrameLayout implements PassthroughListener, PassthroughListener.ViewPropertyListener {

    public final View redDot;
    public WindowManager windowManager;
    public WindowManager.LayoutParams windowParams;

    public FloatingBallView(Activity activity) {
        super(activity);
        LayoutInflater.from(activity).inflate(ResourceUtils.getLayout(activity, "qy2_view_floating_ball"), this, true);
        redDot = findViewById(ResourceUtils.getId(activity, "iv_red_dot"));
        // It starts out GONE, so attaching alone shows nothing on screen.
        setVisibility(View.GONE);
    }

    /**
     * Adds the ball hidden to the activity's content, or to a window of its own when useWindowManager
     * is set.
     */
    public void attach(Activity activity, boolean useWindowManager) {
        if (useWindowManager) {
            windowManager = activity.getWindowManager();
            // Not focusable, so key input and focus stay with the game's window.
            windowParams = new WindowManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            // Top-left gravity makes the x and y values passed to moveTo offsets from the top-left
            // corner.
            windowParams.gravity = Gravity.START | Gravity.TOP;
            windowManager.addView(this, windowParams);
        } else {
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(this,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void detach() {
        // In window mode the view is removed at once and the manager is cleared, so moveTo and a
        // later attach no longer see window mode.
        if (windowManager != null) {
            windowManager.removeViewImmediate(this);
            windowManager = null;
        } else if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    public void setRedDotVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden dot takes no layout space.
        redDot.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public ViewPropertyListener getViewPropertyListener() {
        // The view is its own ViewPropertyListener, so moveTo called through it moves this ball.
        return this;
    }

    @Override
    public void moveTo(int x, int y) {
        if (windowManager != null) {
            windowParams.x = x;
            windowParams.y = y;
            windowManager.updateViewLayout(this, windowParams);
        } else {
            // In content mode, x and y set the view's position inside its parent.
            setX(x);
            setY(y);
        }
    }
}
