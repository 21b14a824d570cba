package com.zennolio.game.sdk.xintry;

import android.app.Activity;

import com.zennolio.gamesdk.utils.LogUtil;

/**
 * XxAPI.runOnActivity 在UI线程上交给这里的activity任务
 */
public class xindo_2 {
    private static xindo_2 instance;

    public static xindo_2 xinif() {
        if (instance == null) {
            instance = new xindo_2();
        }
        return instance;
    }

    public void xinnew(Activity activity) {
        LogUtil.i("xinnew:" + activity.getLocalClassName());
    }
}
