package com.a.b.c.b;

import android.app.Activity;

import com.sdk.channel.Tsdk;
import com.zennolio.game.sdk.XXPay;
import com.zennolio.game.sdk.XXPayParams;

/**
 * Pay plug-in loaded by PluginLoader (type 2): forwards to the channel (Tsdk).
 */
public class b implements XXPay {

    public b(Activity activity) {
    }

    @Override
    public void pay(XXPayParams params) {
        Tsdk.getInstance().paySDK(params);
    }

    @Override
    public boolean isSupportMethod(String func) {
        return "pay".equals(func);
    }
}
