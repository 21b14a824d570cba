/*
 * Lazily created singleton whose run method only logs the given activity's local class name
 * through LogUtil and does nothing else with the activity.
 */
package com.zennolio.game.sdk.xintry;

import android.app.Activity;

import com.zennolio.gamesdk.utils.LogUtil;

/**
 * XxAPI.runOnActivity 在UI线程上交给这里的activity任务
 */
public class ActivityTask {
    private static ActivityTask instance;

    public static ActivityTask getInstance() {
        if (instance == null) {
            instance = new ActivityTask();
        }
        return instance;
    }

    public void run(Activity activity) {
        LogUtil.i("run:" + activity.getLocalClassName());
    }
}
