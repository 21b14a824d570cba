/*
 * Splash-finish listener that holds an SdkImpl and an activity and, when the splash ends, asks
 * SdkImpl.onInitReady to continue initialization for them.
 */
package com.quatetra.sdk.init;

import android.app.Activity;

import com.quatetra.common.internal.Channel;

public class SplashFinishListener implements Channel.OnSplashFinishListener {
    public final SdkImpl impl;
    public final Activity activity;

    public SplashFinishListener(SdkImpl impl, Activity activity) {
        this.impl = impl;
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        SdkImpl.onInitReady(impl, activity);
    }
}
