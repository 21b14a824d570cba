/*
 * Declares what a channel plug-in must provide: init, login, payment, role reporting, exit
 * handling, logout and authentication listeners, the float view and a lifecycle object. Init,
 * login and pay report back through the PlatformCallBackListener passed to each call. Logout and
 * authentication events go to the SDKCallBackListener instances given to the two setters. The
 * remaining methods return flags, a pay-way code and a platform name for the caller to use.
 */
package com.daldara.game.sdk.platform;

import android.app.Activity;
import android.view.KeyEvent;

import com.daldara.game.sdk.DaldaRaSdkSetting;
import com.daldara.game.sdk.SDKCallBackListener;
import com.daldara.game.sdk.data.bean.GameRoleInfo;

/**
 * 渠道插件, 由 SdkManager 通过 META-INF/services 加载
 */
public interface IPlatformSdk {
    void initPlatformSdk(Activity activity, DaldaRaSdkSetting daldaRaSdkSetting, PlatformCallBackListener listener);

    void loginPlatformSdk(Activity activity, DaldaRaSdkSetting daldaRaSdkSetting, PlatformCallBackListener listener);

    void payPlatformSdk(Activity activity, PayData payData, DaldaRaSdkSetting daldaRaSdkSetting, PlatformCallBackListener listener);

    void commitGameRole(GameRoleInfo gameRoleInfo);

    /**
     * @return true 由渠道处理退出, false 由游戏自己处理
     */
    boolean exitGame(Activity activity, int keyCode, KeyEvent event, SDKCallBackListener onExitGameListener);

    void setOnLogoutListener(SDKCallBackListener onLogSwitchListener);

    void setOnAuthenticationListener(SDKCallBackListener onAuthenticationListener);

    void onLiuLianInitComplete(Activity activity, DaldaRaSdkSetting daldaRaSdkSetting);

    boolean isDelayInit();

    boolean isSkipSplash();

    String getPayWayCode(Activity activity);

    String getPlatformName(Activity activity);

    void showFloatView(Activity activity);

    void closeFloatView(Activity activity);

    IPlatformSdkLifecycle getLifecycle();
}
