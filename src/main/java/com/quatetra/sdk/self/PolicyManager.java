/*
 * Single shared instance that runs the user agreement and privacy policy check. showPolicy starts
 * an Initializer.PolicyChecker with the activity, forcedReading, an empty string array and the
 * finish listener.
 */
package com.quatetra.sdk.self;

import android.app.Activity;

import com.quatetra.sdk.init.Initializer;
import com.quatetra.sdk.ui.flow.callback.OnFinishListener;

/**
 * 第三方渠道的用户协议与隐私政策确认，已同意过时直接结束
 */
public class PolicyManager {

    private static final PolicyManager sManager = new PolicyManager();

    public static PolicyManager getManager() {
        return sManager;
    }

    public void showPolicy(Activity activity, boolean forcedReading, OnFinishListener listener) {
        new Initializer.PolicyChecker(activity, forcedReading, new String[0], listener).start();
    }
}
