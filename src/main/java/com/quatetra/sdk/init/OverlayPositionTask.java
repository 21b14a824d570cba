/*
 * Makes the SelfChannel's overlay view visible and moves it to a position chosen from the
 * activity's orientation and decor view size.
 */
package com.quatetra.sdk.init;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.widget.FrameLayout;

import com.quatetra.sdk.self.SelfChannel;

/**
 * 显示右圆控件的任务
 */
public class OverlayPositionTask implements Runnable {
    public final SelfChannel controller;
    public final Activity activity;

    public OverlayPositionTask(SelfChannel controller, Activity activity) {
        this.controller = controller;
        this.activity = activity;
    }

    @Override
    public void run() {
        ((FrameLayout) (Object) controller.overlayView).setVisibility(View.VISIBLE);

        boolean portrait;
        int orientation = activity.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            portrait = true;
        } else {
            portrait = false;
        }
        // The size is read when the task runs; before layout both values are 0 and the target
        // becomes 0,0.
        int screenWidth = activity.getWindow().getDecorView().getWidth();
        int screenHeight = activity.getWindow().getDecorView().getHeight();
        // Portrait gives x 0 and half the height, any other orientation half the width and y 0; a
        // 1080x1920 portrait window gives 0,960.
        int x = portrait ? 0 : screenWidth / 2;
        int y = portrait ? screenHeight / 2 : 0;

        controller.overlayView.getViewPropertyListener().moveTo(x, y);
    }
}
