/*
 * Routes account actions (login, logout, phone binding, real-name verification, game-data
 * submission, exit and feature queries) to one account plugin held by a singleton. initDelegate
 * must run first. Until then every method returns at once and isSupportMethod reports false.
 * Afterwards, calls go to the loaded plugin or to DefaultAccount.
 */
package com.zennolio.game.sdk.xincase;

import com.zennolio.game.sdk.XXUserExtraData;
import com.zennolio.game.sdk.PluginLoader;
import com.zennolio.game.sdk.XXAccountPlugin;
import com.zennolio.game.sdk.impl.DefaultAccount;
import com.zennolio.gamesdk.utils.LogUtil;

public class LoginManager {

    private static LoginManager instance;
    /**
     * Set only by initDelegate and null before it runs. Every public method checks it first.
     */
    private XXAccountPlugin delegate;

    private LoginManager() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }

        return instance;
    }

    /**
     * 登录
     */
    public void login() {
        if (delegate == null) return;

        LogUtil.i("t login now");
        delegate.login();
    }

    /**
     * 绑定手机号
     */
    public void bindPhone() {
        if (delegate == null) return;

        //仅调用第三方的绑定手机
        LogUtil.i("第三方绑定手机");
        delegate.bindPhone();
    }

    /**
     * 登出
     */
    public void logout() {
        if (delegate == null) return;
        delegate.logout();
    }

    /**
     * 上报游戏数据
     *
     * @param data 上报数据
     */
    public void submitExtraData(XXUserExtraData data) {
        if (delegate == null) return;
        delegate.submitExtraData(data);
    }

    /**
     * 判断功能是否支持
     *
     * @param method 功能key
     * @return true: 支持，false: 不支持
     */
    public boolean isSupportMethod(String method) {
        // Before initDelegate, every feature key counts as unsupported.
        if (delegate == null) return false;

        return delegate.isSupportMethod(method);
    }

    /**
     * 强制实名制认证
     */
    public void verifyRealName() {
        if (delegate == null) return;

        LogUtil.i("第三方实名认证");
        // Real-name verification maps onto the plugin's forceVerify call.
        delegate.forceVerify();
    }

    public void exit() {
        if (delegate == null) return;
        delegate.exit();
    }

    /**
     * 初始化渠道登录相关功能代理
     */
    public void initDelegate() {
        // Lookup key 1 is used here, and PayManager uses key 2. A null result falls back to
        // DefaultAccount, so delegate is non-null afterwards.
        delegate = (XXAccountPlugin) PluginLoader.getInstance().createPlugin(1);
        if (delegate == null) {
            delegate = new DefaultAccount();
        }
    }
}
