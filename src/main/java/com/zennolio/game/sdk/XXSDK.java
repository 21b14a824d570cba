/*
 * The singleton entry point the game calls. onAppCreate runs in the Application and init runs from
 * the main activity. After that, account calls such as login, logout, exit, bindPhone,
 * verifyRealName and submitExtraData go to LoginManager, and pay goes to PayManager. Results reach
 * the game through one XXSDKListener via onResult, and lifecycle calls are forwarded to one
 * optional XXActivityCallbackAdapter. Login and submitExtraData show dialogs on the activity
 * stored by init, so init must run first.
 */
package com.zennolio.game.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.xx.commom.gid.OAIDHelper;
import com.zennolio.game.sdk.connect.XxConnectSDK;
import com.zennolio.game.sdk.verify.XxUser;
import com.zennolio.game.sdk.xincase.LoginManager;
import com.zennolio.game.sdk.xincase.PayManager;
import com.zennolio.gamesdk.LoginControl;
import com.zennolio.gamesdk.XxAPI;
import com.zennolio.gamesdk.XxSdkHelper;
import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.net.model.ExtLoginResult;
import com.zennolio.gamesdk.utils.LogUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The SDK's game-facing entry: init with the game activity, then login, pay, role data, logout,
 * exit and the activity lifecycle go to the account and pay plug-ins.
 */
public class XXSDK {
    /**
     * Created on the first getInstance call and reused after that; the private constructor stops
     * other instances.
     */
    private static XXSDK instance;
    /**
     * Set by init and used for the login and activity dialogs; it stays null until init runs.
     */
    private Activity context;
    /**
     * Only one listener is held: a later setSDKListener replaces the earlier one, and while none
     * is set, results are only logged.
     */
    private XXSDKListener sdkListener;
    private XXActivityCallbackAdapter activityCallback;
    /**
     * Package-private, so other classes in this package can read it.
     */
    LoginForResultListener mLoginForResultListern;
    String sdkUserID;
    XxUser user;
    /**
     * Every listener passed to addUserListener is kept in order, and a listener added twice is
     * held twice.
     */
    List<UserListener> listeners = new ArrayList<>();

    private XXSDK() {
    }

    public static XXSDK getInstance() {
        if (instance == null) {
            instance = new XXSDK();
        }
        return instance;
    }

    public void onAppCreate(Application application) {
        XXSDKContext.initContext(application);
        OAIDHelper.getOAID(application, new OAIDGetter(this));
    }

    public void onAppAttachBaseContext(Application application, Context base) {
    }

    public void onAppConfigurationChanged(Application application, Configuration newConfig) {
    }

    /**
     * 初始化：游戏主Activity的onCreate中调用；结果以onResult(1)返回
     */
    public void init(Activity activity) {
        // Stored first; login and submitExtraData later show their dialogs on this activity.
        this.context = activity;
        XxSdkHelper.getInstance().initAppInfo(activity);
        LoginManager.getInstance().initDelegate();
        PayManager.getInstance().initPayer();
    }

    public Activity getContext() {
        return context;
    }

    public XxUser getUser() {
        return user;
    }

    public void setSDKListener(XXSDKListener listener) {
        this.sdkListener = listener;
    }

    public void addUserListener(UserListener listener) {
        listeners.add(listener);
    }

    public void setLoginForResultListener(LoginForResultListener listener) {
        this.mLoginForResultListern = listener;
    }

    public void setActivityCallback(XXActivityCallbackAdapter callback) {
        this.activityCallback = callback;
    }

    /**
     * Every result is logged first, then passed to the listener if one is set.
     */
    public void onResult(int code, String msg) {
        LogUtil.i("onResult:" + code + "," + msg);
        if (sdkListener != null) {
            sdkListener.onResult(code, msg);
        }
    }

    /**
     * 渠道登录成功：用渠道的用户id和token向服务器换取XXSDK用户
     */
    public void onLoginResult(String result) {
        // The request targets the extlogin action on the base URL.
        XxHttpUtils.Request request = XxHttpUtils.getInstance().postBASE_URL().addDo("extlogin");
        try {
            JSONObject json = new JSONObject(result);
            // Each top-level key of the channel result becomes a request parameter, with its value
            // as a string: {"uid":42,"token":"t"} gives uid=42 and token=t.
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String key = it.next();
                request.addParams(key, json.optString(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The callback also receives this instance and the raw result string.
        request.build().execute(new ExtLoginCallback(this, ExtLoginResult.class, result));
    }

    public void login() {
        // When the channel id equals the SDK's own value (see XxConnectSDK.isXinXin), the built-in
        // login dialog is shown on the init activity and LoginManager is skipped.
        if (XxConnectSDK.getInstance().isXinXin()) {
            LoginControl.getInstance().showLoginDialog(context);
            return;
        }
        LoginManager.getInstance().login();
    }

    public void logout() {
        LoginManager.getInstance().logout();
    }

    public void exit() {
        LoginManager.getInstance().exit();
    }

    public void bindPhone() {
        LoginManager.getInstance().bindPhone();
    }

    public void verifyRealName() {
        LoginManager.getInstance().verifyRealName();
    }

    /**
     * Support is checked with LoginManager only; pay methods are not checked here.
     */
    public boolean isSupport(String method) {
        return LoginManager.getInstance().isSupportMethod(method);
    }

    public void submitExtraData(XXUserExtraData data) {
        LoginManager.getInstance().submitExtraData(data);
        // Type 3 also shows an activity dialog on the init activity, after the data has been
        // handed to LoginManager.
        if (data.getDataType() == 3) {
            XxAPI.getInstance().showActivityDialog(context, data);
        }
    }

    public void pay(XXPayParams params) {
        PayManager.getInstance().pay(params);
    }

    /**
     * Each lifecycle method from here on forwards to the adapter only when one is set, and does
     * nothing otherwise.
     */
    public void onStart() {
        if (activityCallback != null) activityCallback.onStart();
    }

    public void onRestart() {
        if (activityCallback != null) activityCallback.onRestart();
    }

    public void onResume() {
        if (activityCallback != null) activityCallback.onResume();
    }

    public void onPause() {
        if (activityCallback != null) activityCallback.onPause();
    }

    public void onStop() {
        if (activityCallback != null) activityCallback.onStop();
    }

    public void onDestroy() {
        if (activityCallback != null) activityCallback.onDestroy();
    }

    public void onNewIntent(Intent intent) {
        if (activityCallback != null) activityCallback.onNewIntent(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activityCallback != null) activityCallback.onActivityResult(requestCode, resultCode, data);
    }

    public void onBackPressed() {
        if (activityCallback != null) activityCallback.onBackPressed();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (activityCallback != null) activityCallback.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
