/*
 * Stand-in for the HJY host SDK's SdkManager, the joint between the game side (HjyImpl) and the platform
 * plug-in. Not the vendor's code. It loads the plug-in named in META-INF/services/
 * com.daldara.game.sdk.platform.IPlatformSdk, routes every call to it, maps the plug-in's codes to the SDK
 * codes (1 -> 101; 3 -> 210 with a token, once per login; 5 -> 211; 6/7/8 -> 223/221/222; exit 241 from
 * the plug-in, 243 when it does not handle exit) and hands every result to the caller on the main thread.
 */
package com.daldara.game.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;

import com.daldara.game.sdk.data.bean.GameRoleInfo;
import com.daldara.game.sdk.platform.IPlatformSdk;
import com.daldara.game.sdk.platform.IPlatformSdkLifecycle;
import com.daldara.game.sdk.platform.PayData;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ServiceLoader;
import java.util.concurrent.atomic.AtomicBoolean;

public class SdkManager {
    private static final String TAG = "SdkManager";
    private static SdkManager sdkManager;

    private IPlatformSdk mPlatformSdk;
    private DaldaRaSdkSetting mSetting;
    private Activity mActivity;
    private SDKCallBackListener mOnLogoutListener;

    public static synchronized SdkManager defaultSDK() {
        if (sdkManager == null) {
            sdkManager = new SdkManager();
        }
        return sdkManager;
    }

    /** Creates the plug-in and initialises it: 101 on success, 102 when there is no plug-in or it fails. */
    public void initSDK(Activity activity, DaldaRaSdkSetting setting, SDKCallBackListener listener) throws SDKCallbackListenerNullException {
        check(listener);
        mActivity = activity;
        mSetting = setting;
        mPlatformSdk = null;
        for (IPlatformSdk sdk : ServiceLoader.load(IPlatformSdk.class)) {
            mPlatformSdk = sdk;
            break;
        }
        if (mPlatformSdk == null) {
            Log.e(TAG, "未找到渠道插件");
            post(listener, 102, "未找到渠道插件");
            return;
        }
        mPlatformSdk.setOnLogoutListener((code, msg) -> {
            if (mOnLogoutListener != null) {
                post(mOnLogoutListener, code, msg);
            }
        });
        IPlatformSdk sdk = mPlatformSdk;
        sdk.initPlatformSdk(activity, setting, (code, msg, b) -> {
            post(listener, code == 1 ? 101 : 102, msg);
            if (code == 1) {
                sdk.onLiuLianInitComplete(activity, setting);
            }
        });
    }

    public void setOnLogoutListener(SDKCallBackListener listener) {
        mOnLogoutListener = listener;
    }

    /** Only the first 3 or 5 of each login is handed on: 210 with a token the HJY verify service takes, or 211. */
    public void login(Activity activity, SDKCallBackListener listener) throws SDKCallbackListenerNullException {
        check(listener);
        if (mPlatformSdk == null) {
            return;
        }
        mActivity = activity;
        AtomicBoolean done = new AtomicBoolean();
        mPlatformSdk.loginPlatformSdk(activity, mSetting, (code, msg, b) -> {
            if ((code == 3 || code == 5) && done.compareAndSet(false, true)) {
                post(listener, code == 3 ? 210 : 211, code == 3 ? loginToken(activity, msg) : msg);
            }
        });
    }

    /** {"token":T,...} where T is the URL-safe Base64 of the platform name and the plug-in's login result. */
    private String loginToken(Activity activity, String msg) {
        try {
            JSONObject json = new JSONObject(msg);
            json.put("platform", mPlatformSdk.getPlatformName(activity));
            byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
            return json.put("token", Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING)).toString();
        } catch (Exception e) {
            return msg;
        }
    }

    public void pay(Activity activity, PayData data, SDKCallBackListener listener) throws SDKCallbackListenerNullException {
        check(listener);
        if (mPlatformSdk == null) {
            return;
        }
        mActivity = activity;
        // 没有SDK订单服务, SDK订单号即商户订单号
        data.setBoRanOrderNum(data.getExtInfo());
        mPlatformSdk.payPlatformSdk(activity, data, mSetting,
                (code, msg, b) -> post(listener, code == 6 ? 223 : code == 7 ? 221 : 222, msg));
    }

    public void reportGameRole(Activity activity, GameRoleInfo info, SDKCallBackListener listener) throws SDKCallbackListenerNullException {
        check(listener);
        if (mPlatformSdk != null) {
            mActivity = activity;
            mPlatformSdk.commitGameRole(info);
        }
    }

    /** 241 from the plug-in when it handles the exit, else 243: the game asks itself. */
    public void exitGame(Activity activity, int keyCode, KeyEvent event, SDKCallBackListener listener) {
        if (mPlatformSdk == null || !mPlatformSdk.exitGame(activity, keyCode, event, (code, msg) -> post(listener, code, msg))) {
            post(listener, 243, "渠道无退出弹窗");
        }
    }

    public void showFloatingButton(Activity activity) {
        if (mPlatformSdk != null && activity != null) {
            mActivity = activity;
            mPlatformSdk.showFloatView(activity);
        }
    }

    public void hideFloatingButton() {
        if (mPlatformSdk != null) {
            mPlatformSdk.closeFloatView(mActivity);
        }
    }

    private IPlatformSdkLifecycle lifecycle(Activity activity) {
        if (mPlatformSdk == null) {
            return null;
        }
        mActivity = activity;
        return mPlatformSdk.getLifecycle();
    }

    public void onCreate(Activity activity) {
        IPlatformSdkLifecycle lifecycle = lifecycle(activity);
        if (lifecycle != null) lifecycle.onCreate(activity, activity.getIntent());
    }

    public void onStart(Activity activity) {
        IPlatformSdkLifecycle lifecycle = lifecycle(activity);
        if (lifecycle != null) lifecycle.onStart(activity);
    }

    public void onResume(Activity activity) {
        IPlatformSdkLifecycle lifecycle = lifecycle(activity);
        if (lifecycle != null) lifecycle.onResume(activity);
    }

    public void onPause(Activity activity) {
        IPlatformSdkLifecycle lifecycle = lifecycle(activity);
        if (lifecycle != null) lifecycle.onPause(activity);
    }

    public void onStop(Activity activity) {
        IPlatformSdkLifecycle lifecycle = lifecycle(activity);
        if (lifecycle != null) lifecycle.onStop(activity);
    }

    public void onRestart(Activity activity) {
        IPlatformSdkLifecycle lifecycle = lifecycle(activity);
        if (lifecycle != null) lifecycle.onRestart(activity);
    }

    public void onDestroy(Activity activity) {
        IPlatformSdkLifecycle lifecycle = lifecycle(activity);
        if (lifecycle != null) lifecycle.onDestroy(activity);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        IPlatformSdkLifecycle lifecycle = lifecycle(activity);
        if (lifecycle != null) lifecycle.onNewIntent(activity, intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        IPlatformSdkLifecycle lifecycle = lifecycle(activity);
        if (lifecycle != null) lifecycle.onActivityResult(activity, requestCode, resultCode, data);
    }

    /** Age in whole years today from the birth date in an 18-digit (yyyyMMdd) or 15-digit (yyMMdd, 19xx) id; "0" if it can't be read. */
    public static String idCardToAge(String idCard) {
        try {
            if (idCard.length() != 18 && idCard.length() != 15) {
                return "0";
            }
            String birth = idCard.length() == 18 ? idCard.substring(6, 14) : "19" + idCard.substring(6, 12);
            LocalDate date = LocalDate.parse(birth, DateTimeFormatter.BASIC_ISO_DATE);
            return String.valueOf(Period.between(date, LocalDate.now()).getYears());
        } catch (Exception e) {
            return "0";
        }
    }

    private static void check(SDKCallBackListener listener) throws SDKCallbackListenerNullException {
        if (listener == null) {
            throw new SDKCallbackListenerNullException();
        }
    }

    /** At once on the main thread, else posted to it. */
    private static void post(SDKCallBackListener listener, int code, String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            listener.callBack(code, msg);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> listener.callBack(code, msg));
        }
    }
}
