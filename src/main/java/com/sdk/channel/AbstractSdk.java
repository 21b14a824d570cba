/*
 * Defines the channel-independent SDK flow that concrete channels extend. Public entry points
 * (initSDK, loginSDK, paySDK, logoutSDK) log and then call abstract hooks that a subclass
 * implements. The subclass reports results through protected helpers that call XXSDK.onResult with
 * a numeric code and a message. A single state field tracks progress, and the declaration order of
 * SDKState decides the isInited, isInvokeLogin and isLogined checks. A login requested before init
 * is deferred: it triggers init and is replayed from initSucc.
 */
package com.sdk.channel;

import android.app.Activity;
import android.util.Log;

import com.zennolio.game.sdk.XXPayParams;
import com.zennolio.game.sdk.XXSDK;
import com.zennolio.game.sdk.XXSDKParams;
import com.zennolio.game.sdk.XXSDKTools;
import com.zennolio.gamesdk.base.CommonFunctionUtils;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.statistics.util.Util;

import org.json.JSONObject;

public abstract class AbstractSdk {
    protected Activity activity;
    protected SDKState state = SDKState.StateDefault;
    /**
     * Set when login is requested before init; initSucc then logs in once init has succeeded.
     */
    private boolean loginAfterInit;

    /**
     * 获取SDK参数
     */
    protected abstract void getParams(XXSDKParams params);

    /**
     * 初始化SDK
     */
    protected abstract void init() ;

    /**
     * 登陆SDK
     */
    protected abstract void login() ;

    /**
     * 注销SDK
     */
    protected abstract void logout() ;

    /**
     * 支付SDK
     */
    protected abstract void pay(XXPayParams params);

    /**
     * 退出SDK
     */
    protected abstract void exit();

    /**
     * Takes the context XXSDK holds when the object is built; the field is not refreshed
     * afterwards.
     */
    public AbstractSdk() {
        activity = XXSDK.getInstance().getContext();
    }

    /**
     * 是否已初始化
     */
    private boolean isInited() {
        // These ordinal checks depend on the declaration order of SDKState: each is true for the
        // named state and every later one, so StateLogined also counts as inited and as login
        // invoked.
        return state.ordinal() >= SDKState.StateInited.ordinal();
    }

    /**
     * 是否已经调用过登陆
     */
    public boolean isInvokeLogin() {
        return state.ordinal() >= SDKState.StateLogin.ordinal();
    }

    /**
     * 是否已登陆完成
     */
    public boolean isLogined() {
        return state.ordinal() >= SDKState.StateLogined.ordinal();
    }

    /**
     * 获取SDK参数
     */
    private void parseSDKParams(XXSDKParams params) {
        Log.i("xinxin", "f get params");
        getParams(params);
    }

    /**
     * 初始化SDK
     */
    public void initSDK(XXSDKParams params) {
        parseSDKParams(params);
        Log.i("xinxin", "f init sdk");
        init();
    }

    /**
     * 支付SDK
     */
    public void paySDK(XXPayParams params) {
        Log.i("xinxin", "f pay sdk");
        pay(params);
    }

    /**
     * 登陆SDK接口
     */
    public void loginSDK() {
        Log.i("xinxin", "f login sdk");
        // Before init, login is queued instead of run. The flag makes initSucc call loginSDK again
        // once init succeeds, and then this check passes.
        if (!isInited()) {
            loginAfterInit = true;
            init();
            return;
        }
        // With no network, returns without changing state, so isInvokeLogin stays false.
        if (!XXSDKTools.isNetworkAvailable(XXSDK.getInstance().getContext())) {
            return;
        }
        // State moves to StateLogin before the hook runs, so isInvokeLogin is already true while
        // the channel login is in progress.
        state = SDKState.StateLogin;
        login();
    }

    /**
     * 注销SDK接口
     */
    public void logoutSDK() {
        Log.i("xinxin", "f logout sdk");
        logout();
    }

    /**
     * 支付成功回调
     */
    protected void paySucc() {
        XXSDK.getInstance().onResult(10, "pay success");
    }

    /**
     * 退出成功回调
     */
    protected void exitSucc() {
        XXSDK.getInstance().onResult(34, "exit success");
    }

    /**
     * 支付取消回调
     */
    protected void payCancel() {
        XXSDK.getInstance().onResult(33, "pay cancel");
    }

    /**
     * 支付失败回调
     */
    protected void payFail() {
        XXSDK.getInstance().onResult(11, "pay fail");
    }

    /**
     * 初始化成功回调
     */
    protected void initSucc() {
        this.state = SDKState.StateInited;
        XXSDK.getInstance().onResult(1, "init success");
        Log.i("xinxin", "init success");
        if (loginAfterInit) {
            // Cleared before the call so the replayed loginSDK, now seeing an inited state, cannot
            // queue itself again.
            loginAfterInit = false;
            loginSDK();
        }
    }

    /**
     * 登陆成功回调
     */
    protected void loginSucc() {
        this.state = SDKState.StateLogined;
    }

    /**
     * 注销成功回调
     */
    protected void logoutSucc() {
        // Drops the stored session before reporting logout.
        XxBaseInfo.gSessionObj = null;
        XXSDK.getInstance().onResult(8, "logout success");
    }

    /**
     * 构造登陆服务器需要的参数
     */
    protected String getThirdLoginParam(String uid, String token) {
        JSONObject json = new JSONObject();
        // Any exception while filling the JSON is printed and swallowed, so the returned string
        // may lack the keys after the failing one; uid and token are stored as given.
        try {
            json.put("userId", uid);
            json.put("accessToken", token);
            json.put("uuid",Util.getDeviceParams(XXSDK.getInstance().getContext()));
            json.put("agent_id", CommonFunctionUtils.getAgentId(XXSDK.getInstance().getContext()));
            json.put("site_id", CommonFunctionUtils.getSiteId(XXSDK.getInstance().getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    protected enum SDKState {
        StateDefault, // 未知
        StateIniting, // 正在初始化
        StateInited, // 初始化完成
        StateLogin, // 正在登陆
        StateLogined // 登陆完成
    }

}
