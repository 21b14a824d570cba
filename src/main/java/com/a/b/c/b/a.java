/*
 * Bridges the account calls to Tsdk. The constructor starts Tsdk with parameters that PluginLoader
 * loads for the Activity, and login, logout, exit and submitExtraData forward one-to-one.
 */
package com.a.b.c.b;

import android.app.Activity;

import com.sdk.channel.Tsdk;
import com.zennolio.game.sdk.PluginLoader;
import com.zennolio.game.sdk.XXAccountPlugin;
import com.zennolio.game.sdk.XXUserExtraData;

/**
 * Account plug-in loaded by PluginLoader (type 1): starts the channel (Tsdk) and forwards to it.
 */
public class a implements XXAccountPlugin {

    public a(Activity activity) {
        // Init runs as soon as the plug-in is constructed, before any login call can reach Tsdk.
        Tsdk.getInstance().initSDK(PluginLoader.getInstance().loadParams(activity));
    }

    @Override
    public void login() {
        Tsdk.getInstance().loginSDK();
    }

    @Override
    public void logout() {
        Tsdk.getInstance().logoutSDK();
    }

    @Override
    public void exit() {
        Tsdk.getInstance().exit();
    }

    // 渠道无绑定手机和实名认证
    @Override
    public void bindPhone() {
    }

    @Override
    public void forceVerify() {
    }

    @Override
    public void submitExtraData(XXUserExtraData extraData) {
        Tsdk.getInstance().submitExtraData(extraData);
    }

    @Override
    public boolean isSupportMethod(String func) {
        // Support is reported only for the four forwarding methods; bindPhone and forceVerify are
        // empty and answer false here.
        return "login".equals(func) || "logout".equals(func) || "exit".equals(func) || "submitExtraData".equals(func);
    }
}
