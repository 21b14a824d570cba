/*
 * Runs when a UI flow finishes and initializes the SDK's active channel with the stored activity
 * and the SDK's shared channel callback.
 */
package com.quatetra.sdk.init;

import android.app.Activity;

import com.quatetra.sdk.ui.flow.callback.OnFinishListener;

/**
 * 结束后初始化当前渠道
 */
public class OnFinishInitializer implements OnFinishListener {
    public final SdkImpl owner;
    public final Activity activity;

    public OnFinishInitializer(SdkImpl owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void OnFinish() {
        owner.getActiveChannel().init(activity, owner.channelCallback);
    }
}
