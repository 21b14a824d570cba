/*
 * Base click listener that forwards only clicks spaced at least minInterval milliseconds after the
 * last accepted one. The default is 500.
 */
package com.quatetra.common.util;

import android.os.SystemClock;
import android.view.View;

/**
 * 过滤快速重复点击：距上次有效点击不足间隔的点击被丢弃
 */
public abstract class OnFilteredClickListener implements View.OnClickListener {

    private final long minInterval;
    /**
     * -1 means no click has been accepted yet, so the first click always passes.
     */
    private long lastClickTime = -1;

    public OnFilteredClickListener() {
        this(500);
    }

    public OnFilteredClickListener(long minIntervalMs) {
        this.minInterval = minIntervalMs;
    }

    @Override
    public void onClick(View v) {
        // elapsedRealtime keeps counting through sleep and ignores wall-clock changes, so
        // resetting the clock cannot reopen or block clicks.
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime >= 0 && now - lastClickTime < minInterval) {
            // A dropped click does not move lastClickTime. With 500 ms, clicks at 1000, 1300 and
            // 1600 ms fire at 1000 and 1600, since 600 ms have passed since 1000.
            return;
        }
        lastClickTime = now;
        onFilteredClick(v);
    }

    public abstract void onFilteredClick(View v);
}
