/*
 * Gives the host game one shared object that drives the SDK: initialization, login, payment, role
 * upload, logout, exit, and reporting when the game goes to the foreground or background. Init
 * sends a configuration request and copies the reply into static Constant fields. It may then run
 * an update check, and the outcome reaches the stored InitCallback. Login, logout and exit each
 * start TransparencyActivity with a "type" extra, and other classes read the registered callbacks
 * back through the getters. startFloating reads Constant.SHOW_FLOAT, which is set only when the
 * init reply arrives, so init should finish before the floating ball is used.
 */
package cn.gallalia.open;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.gallalia.sdk_core.activity.TransparencyActivity;
import cn.gallalia.sdk_core.bean.PayModel;
import cn.gallalia.sdk_core.bean.UploadRoleModel;
import cn.gallalia.sdk_core.bean.UserModel;
import cn.gallalia.sdk_core.config.Constant;
import cn.gallalia.sdk_core.entity.InitData;
import cn.gallalia.sdk_core.entity.OrderInfo;
import cn.gallalia.sdk_core.entity.RoleInfo;
import cn.gallalia.sdk_core.entity.UpdataData;
import cn.gallalia.sdk_core.floatView.YouFloatView;
import cn.gallalia.sdk_core.http.process.InitDataProcess;
import cn.gallalia.sdk_core.http.process.LoginDownProcess;
import cn.gallalia.sdk_core.http.process.LoginOnProcess;
import cn.gallalia.sdk_core.http.process.UpdateProcess;
import cn.gallalia.sdk_core.utils.ChannelAndGameUtil;
import cn.gallalia.sdk_core.utils.LogUtil;
import cn.gallalia.sdk_core.utils.SharedPreferencesUtil;
import cn.gallalia.sdk_core.utils.TimeUtils;
import cn.gallalia.sdk_core.utils.ToastUtils;

import org.xutils.x;

public class YouApiFactory {

    /**
     * Created on the first getYouApi call and returned on every later call.
     */
    private static YouApiFactory instance;

    private final static String TAG = "YouApiFactory";

    /**
     * The callback fields below are filled by init, startLogin, ExitGame and the initXxxCallback
     * setters. The getters hand them back to the rest of the SDK.
     */
    private InitCallback initCallback;

    private LoginCallback loginCallback;

    private LogoutCallback logoutCallback;

    private PayCallback payCallback;

    private CertificationCallback certificationCallback;

    private ExitCallback exitCallback;


    public static YouApiFactory getYouApi() {
        if (instance == null) {
            instance = new YouApiFactory();
        }
        return instance;
    }

    /**
     * SDK 初始化
     */
    public void init(Context mContext, InitCallback mInitCallback) {
        // Delegates with isDebug set to false.
        init(mContext, mInitCallback, false);
    }

    /**
     * SDK 初始化
     */
    public void init(Context mContext, InitCallback mInitCallback, boolean isDebug) {
        // A null context reports code 0 straight away, and the callback is not stored in this
        // case.
        if (mContext == null) {
            LogUtil.e(TAG, "初始化失败，上下文为空!");
            mInitCallback.InitResult(0);
        } else {
            // xUtils has to be initialized with the Application before any request process posts.
            x.Ext.init((Application) mContext.getApplicationContext());
            initCallback = mInitCallback;
            ChannelAndGameUtil.getInstance().init(mContext);
            LogUtil.isDebug = isDebug;
            // The reply is delivered to InitDataHandler, which carries init on from there.
            new InitDataProcess(mContext).post(InitDataHandler);
        }
    }

    /**
     * Handler(Callback) binds to the looper of the thread that builds this factory, so getYouApi
     * must first run on a thread that has a Looper.
     */
    Handler InitDataHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // what == 1 means the request succeeded. For the two flag fields, only the string "1"
            // counts as true and any other value is false.
            if (msg.what == 1) {
                InitData iniData = (InitData) msg.obj;
                // 协议是不是默认选中
                Constant.AGREEMENT_SELECT = iniData.getAgreement_default().equals("1");
                // 悬浮球
                Constant.FLOAT_IMG = iniData.getIcon_url();
                // 是不是显示悬浮球
                Constant.SHOW_FLOAT = iniData.getShow_icon().equals("1");
                // 服务协议
                Constant.AGREEMENT_TITLE = iniData.getAgreement_title();
                // 协议地址
                Constant.AGREEMENT_URL = iniData.getAgreement_url();

                // An empty local source version skips the update check and reports success (1) at
                // once.
                if (ChannelAndGameUtil.getInstance().getSource_version().isEmpty()) {
                    initCallback.InitResult(1);
                } else {
                    new UpdateProcess(iniData.getContext()).post(UpDataHandler);
                }
            } else {
                initCallback.InitResult(0);
                LogUtil.e(TAG, "初始化失败");
            }
            return true;
        }
    });

    /**
     * Handles the reply of the update check that InitDataHandler started.
     */
    Handler UpDataHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // 检查更新
                    UpdataData updataData = (UpdataData) msg.obj;
                    LogUtil.e("updataData", updataData.getSource_version() + "----" + Integer.parseInt(ChannelAndGameUtil.getInstance().getSource_version()));
                    // Compares the server version with the local version parsed as an int. For
                    // example, server 5 against local 3 opens the update screen and InitResult is
                    // not called here. Server 3 against local 3 reports success.
                    if (updataData.getSource_version() > Integer.parseInt(ChannelAndGameUtil.getInstance().getSource_version())) {
                        // Every field the update screen needs travels as an extra: version, tips,
                        // size, download url, force flag and server time.
                        Intent intent = new Intent();
                        intent.setClass(updataData.getContext(), TransparencyActivity.class);
                        intent.putExtra("type", TransparencyActivity.START_UPDATE);
                        intent.putExtra("version", updataData.getSource_version());
                        intent.putExtra("content", updataData.getUpdate_tips());
                        intent.putExtra("size", updataData.getFile_size());
                        intent.putExtra("url", updataData.getFile_url());
                        intent.putExtra("force", updataData.getIs_force_update());
                        intent.putExtra("server_time", updataData.getServer_time());
                        updataData.getContext().startActivity(intent);
                    } else {
                        initCallback.InitResult(1);
                    }
                    break;
                case 0:
                    // 失败
                    initCallback.InitResult(0);
                    break;
                default:
                    break;
            }
            return true;
        }
    });


    /**
     * Private, so callers must go through getYouApi.
     */
    private YouApiFactory() {

    }


    /**
     * 登录
     *
     * @param activity
     * @param mLoginCallback
     */
    public void startLogin(Activity activity, LoginCallback mLoginCallback) {
        // auto = false, so the login screen opens only when no user is logged in.
        startLogin(activity, mLoginCallback, false);
    }

    /**
     * 登录
     *
     * @param activity
     * @param mLoginCallback
     * @param auto
     */
    public void startLogin(Activity activity, LoginCallback mLoginCallback, Boolean auto) {

        if (activity == null) {
            LogUtil.e(TAG, "fun#startLogin 上下文为空");
            return;
        }
        // A null callback leaves any callback registered earlier in place.
        if (mLoginCallback != null)
            loginCallback = mLoginCallback;
        // auto forces the login screen to open even when Constant.IS_LOGIN is already true.
        if (auto || !Constant.IS_LOGIN) {
            login(activity);
        }

    }


    public void login(Context context) {
        if (context == null) {
            LogUtil.e(TAG, "fun#startlogin context is null");
            return;
        }
        Intent intent = new Intent(context, TransparencyActivity.class);
        Bundle bundle = new Bundle();
        // Auto login is chosen only when the AUTH_LOGIN preference (default true) is set and a
        // stored TOKEN is non-empty. Otherwise the normal login screen opens.
        if (SharedPreferencesUtil.getBoolean(context, Constant.AUTH_LOGIN, true) && !SharedPreferencesUtil.getString(context, Constant.TOKEN).isEmpty()) {
            LogUtil.e(TAG, SharedPreferencesUtil.getBoolean(context, Constant.AUTH_LOGIN, true) + "----" + SharedPreferencesUtil.getString(context, Constant.TOKEN));
            bundle.putInt("type", TransparencyActivity.Auto_LOGIN);
        } else {
            bundle.putInt("type", TransparencyActivity.START_LOGIN);
        }
        intent.putExtras(bundle);
        // REORDER_TO_FRONT brings an existing TransparencyActivity in the task to the front
        // instead of stacking a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);

    }


    /**
     * 支付
     *
     * @param context
     * @param orderInfo
     */
    public void Pay(Context context, OrderInfo orderInfo) {
        // A null userId is rejected before checkParam runs.
        if (orderInfo.getUserId() == null) {
            LogUtil.e(TAG, "支付参数userID为空");
            return;
        }
        if (!orderInfo.checkParam()) return;
        // The order's userId must equal the logged-in user's smallId as a string. For example,
        // smallId 1024 needs "1024".
        if (!orderInfo.getUserId().equals(String.valueOf((UserModel.getInstance().getSmallId())))) {
            ToastUtils.showToast(context, "参数有误，请重启游戏");
            return;
        }
        if (TimeUtils.isFastClick()) {
            // Payment starts only when TimeUtils.isFastClick() returns true. The cast means
            // callers must pass an Activity.
            PayModel.getInstance((Activity) context).startPay(orderInfo);
        }

    }


    /**
     * 角色上传
     *
     * @param context
     * @param roleInfo
     */
    public void Upload(Context context, RoleInfo roleInfo, UploadRoleCallBack uploadRoleCallBack) {
        if (!roleInfo.checkParam()) return;
        // Same user check as Pay: the role's userId must match the current smallId.
        if (!roleInfo.getUserId().equals(String.valueOf((UserModel.getInstance().getSmallId())))) {
            ToastUtils.showToast(context, "参数有误，请重启游戏");
            return;
        }

        UploadRoleModel.getInstance(context).upload(roleInfo, uploadRoleCallBack);


    }

    /**
     * 注销
     *
     * @param context
     */
    public void Logout(Context context) {

        // With a null context the call only logs, and no callback fires.
        if (context == null) {
            LogUtil.e(TAG, "context为null");
        } else {
            Intent intent = new Intent(context, TransparencyActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("type", TransparencyActivity.Logout);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }

    }

    /**
     * 退出
     *
     * @param context          context
     * @param mExitCallbackSDK
     */
    public void ExitGame(Context context, ExitCallback mExitCallbackSDK) {
        // The callback is stored before the null check so TransparencyActivity can reach it
        // through getExitCallback. A null context instead reports result code -1 directly.
        exitCallback = mExitCallbackSDK;
        if (context == null) {

            ExitResult exitResult = new ExitResult();
            exitResult.mResultCode = -1;
            LogUtil.e(TAG, "context为null");
            mExitCallbackSDK.onExitFinish(exitResult);

        } else {
            Intent intent = new Intent(context, TransparencyActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("type", TransparencyActivity.Exit_Game);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }


    /**
     * 注销回调
     *
     * @param callback
     */
    public void initLogoutCallback(LogoutCallback callback) {
        logoutCallback = callback;
    }


    /**
     * 支付回调
     *
     * @param callback
     */
    public void initPayCallback(PayCallback callback) {
        payCallback = callback;
    }

    /**
     * 防沉迷回调
     *
     * @param callback
     */
    public void initCertificationCallback(CertificationCallback callback) {
        certificationCallback = callback;
    }


    /**
     * When nothing is registered, installs and keeps a callback that only logs, so this getter
     * never returns null.
     */
    public InitCallback getInitCallback() {
        if (initCallback == null) {
            initCallback = new InitCallback() {
                @Override
                public void InitResult(int code) {
                    LogUtil.e(TAG, "初始化回调");
                }
            };
        }
        return initCallback;
    }

    /**
     * May return null if startLogin never received a callback.
     */
    public LoginCallback getLoginCallback() {
        return loginCallback;
    }

    public LogoutCallback getLogoutCallback() {
        return logoutCallback;
    }

    /**
     * Same fallback as getInitCallback: a callback that only logs is created and kept.
     */
    public PayCallback getPayCallBack() {
        if (payCallback == null) {
            payCallback = new PayCallback() {
                @Override
                public void callback(int code, String msg) {
                    LogUtil.e(TAG, "支付返回");
                }
            };
        }
        return payCallback;
    }

    public CertificationCallback getCertificationCallback() {
        return certificationCallback;
    }

    public ExitCallback getExitCallback() {
        return exitCallback;
    }


    public void startFloating(Activity activity) {
        // The ball is shown only when the server flag (SHOW_FLOAT, set during init) and the user
        // flag SHOW_FLOAT_USER are both true.
        if (Constant.SHOW_FLOAT && Constant.SHOW_FLOAT_USER) {
            YouFloatView.getInstance(activity).show();
        }
    }

    public void stopFloating(Activity activity) {
        // Closing checks only the user flag.
        if (Constant.SHOW_FLOAT_USER) {
            YouFloatView.getInstance(activity).close();
        }
    }

    public void onResume(Activity context) {
        // Only when a user is logged in: reports them online and shows the floating ball.
        if (Constant.IS_LOGIN) {
            new LoginOnProcess(context).post(LoginOnHandler);
            startFloating(context);
        }
    }

    /**
     * 切换到后台
     */
    public void onPause(Activity context) {
        if (Constant.IS_LOGIN) {
            // Only when a user is logged in: reports them offline and hides the floating ball.
            new LoginDownProcess(context).post(LoginDownHandler);
            stopFloating(context);
        }
    }


    /**
     * Online and offline results are only logged. Nothing is passed to the host game.
     */
    Handler LoginOnHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    LogUtil.e(TAG, "上线失败");
                    break;
                case 1:
                    LogUtil.e(TAG, "上线成功");
                    break;
            }
            return true;
        }
    });

    Handler LoginDownHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    LogUtil.e(TAG, "下线失败");
                    break;
                case 1:
                    LogUtil.e(TAG, "下线成功");
                    break;
            }
            return true;
        }
    });

}
