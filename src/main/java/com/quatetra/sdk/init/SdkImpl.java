/*
 * Central SDK state object that chooses between the built-in self channel and an optional
 * third-party channel, and forwards SDK work to them. initSdkConfig reads the asset config files,
 * builds both channels and fills the shared request extension parameters. Initialization then
 * needs two events: the splash finishing (showSplash) and a successful init request
 * (InitRequestListener). Each event calls onInitReady, and only the later one gets past its guards
 * to init the active channel. The active channel reports results through channelCallback, which
 * turns them into calls on the game's SdkCallback; that callback must be assigned before any
 * channel reports back.
 */
package com.quatetra.sdk.init;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.quatetra.common.internal.ActivityLifecycle;
import com.quatetra.common.internal.Channel;
import com.quatetra.common.internal.ChannelCallback;
import com.quatetra.common.network.MyVolley;
import com.quatetra.common.network.RequestListener;
import com.quatetra.common.util.FileUtils;
import com.quatetra.common.util.NetworkUtils;
import com.quatetra.common.util.TextUtils;
import com.quatetra.common.util.device.DeviceUtils;
import com.quatetra.sdk.PayResult;
import com.quatetra.sdk.SdkCallback;
import com.quatetra.sdk.SdkConfig;
import com.quatetra.sdk.self.PolicyManager;
import com.quatetra.sdk.self.SelfChannel;
import com.quatetra.sdk.channel.ChannelCache;
import com.quatetra.sdk.channel.ChannelReader;
import com.quatetra.sdk.walle.ChannelInfo;
import com.quatetra.sdk.internal.data.InitInfo;
import com.quatetra.sdk.internal.data.Result;
import com.quatetra.sdk.internal.data.User;
import com.quatetra.sdk.support.RequestParams;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkImpl implements ActivityLifecycle {
    /**
     * Created by reflection from the "impl" class name in qy2_channel.json; stays null when that
     * file or class cannot be loaded.
     */
    public Channel thirdChannel;
    public SelfChannel selfChannel;
    public SdkConfig config;
    public User user;
    public SdkCallback callback;

    /**
     * Read only by the channel-login toast, which is skipped while this or its referent is null.
     */
    public WeakReference<Activity> activityRef;
    // 初始化界面是否显示完成
    public boolean splashFinished;
    // 渠道 SDK 初始化是否完成
    public boolean initDone;
    // sdk_init请求是否已完成
    public boolean sdkReady;
    /**
     * Filled by InitRequestListener on success; until then getActiveChannel always picks the self
     * channel.
     */
    public InitInfo initInfo;

    /**
     * Holder idiom: the JVM builds the singleton when this class is first initialized, on the
     * first getInstance call, and class initialization runs only once even across threads.
     */
    public static class InstanceHolder {
        public final static SdkImpl instance = new SdkImpl();
    }

    public static SdkImpl getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Static setter that also returns the value it stored, so a call can be used inside an
     * expression.
     */
    public static boolean setSplashFinished(SdkImpl impl, boolean splashFinished) {
        impl.splashFinished = splashFinished;
        return splashFinished;
    }

    public static boolean setInitDone(SdkImpl impl, boolean initDone) {
        impl.initDone = initDone;
        return initDone;
    }

    public static boolean setSdkReady(SdkImpl impl, boolean sdkReady) {
        impl.sdkReady = sdkReady;
        return sdkReady;
    }

    /**
     * The third channel is used only when it was loaded, the init response has arrived and that
     * response asks for channel login mode; in every other case the self channel handles the work.
     */
    public final Channel getActiveChannel() {
        if (thirdChannel == null
                || initInfo == null
                || !initInfo.isChannelLoginMode()) {
            return selfChannel;
        } else {
            return thirdChannel;
        }
    }

    @SuppressWarnings("ConstantConditions")
    public void initSdkConfig(Activity activity) {
        // Runs once per process: every later call returns here without touching the channels or
        // request parameters.
        if (config != null) {
            Log.d("QiyuSdkImpl", "initSdkConfig: SdkConfig 已创建，不执行操作。");
            return;
        }

        MyVolley.init(activity);

        JSONObject config_json = null;
        config = new SdkConfig();
        // If the file is missing or a required key is absent, the exception is only printed and
        // config keeps whatever fields were set before the failure; the empty-field check below
        // logs this case.
        try {
            // 读取 app_id, app_key, server_key, version_code
            config_json = FileUtils.readAssetAsJson(activity, "qy2_config.json");
            config.setAppId(config_json.getString("app_id"));
            config.setAppKey(config_json.getString("app_key"));
            config.setServerKey(config_json.getString("server_key"));
            config.setVersionCode(config_json.getInt("version_code"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 使用 WindowManager 悬浮球
        try {
            boolean wmfv = config_json != null && config_json.getBoolean("wmfv");
            if (wmfv) {
                config.setUseWindowManagerFloatingView(true);
                Log.w("QiyuSdkImpl", "使用 WindowManager 悬浮球");
            }
        } catch (Exception ignore) {

        }

        // 禁用 Bugly
        try {
            boolean disableBugly = config_json != null && config_json.getBoolean("disable_bugly");
            if (disableBugly) {
                config.setQiyuSdkBuglyEnabled(false);
                Log.w("QiyuSdkImpl", "禁用星游 SDK 中包含的 Bugly 库");
            }
        } catch (Exception ignore) {

        }

        // 延迟申请权限
        try {
            boolean delayRequestPermissions = config_json != null && config_json.getBoolean("delay_request_permissions");
            if (delayRequestPermissions) {
                config.setDelayRequestPermissions(true);
                Log.w("QiyuSdkImpl", "推迟星游SDK的首次申请权限时间到 8 小时后");
            }
        } catch (Exception ignore) {

        }

        // 用户与隐私协议模式
        try {
            // With a file present but no policy_mode key, getInt throws and setPolicyMode is never
            // called, so the mode keeps the SdkConfig default.
            int policyMode = config_json != null ? config_json.getInt("policy_mode") : 0;
            config.setPolicyMode(policyMode);
            Log.w("QiyuSdkImpl", "用户与隐私协议模式：" + policyMode);
        } catch (Exception ignore) {

        }

        if (TextUtils.isEmpty(config.getAppId()) || TextUtils.isEmpty(config.getAppKey()) || TextUtils.isEmpty(config.getServerKey())) {
            Log.e("QiyuSdkImpl", "初始化失败：在 assets 中未找到或无法解析 qy2_config.json 文件。");
        }
        // Repairs a missing or non-positive value: version_code 0 or -3 becomes 1.
        if (config.getVersionCode() == null || config.getVersionCode() < 1) {
            config.setVersionCode(1);
            Log.w("QiyuSdkImpl", "在 qy2_config.json 文件中未读取到 version_code 字段，使用默认值 1。");
        }
        Log.d("QiyuSdkImpl", "version_code: " + config.getVersionCode());

        selfChannel = new SelfChannel(config);
        selfChannel.setQy2Params(config.getAppId(), config.getAppKey(), config.getServerKey());

        // 读取 qy2_channel.json，并自动创建第三方渠道类
        // 读取失败时继续使用 qy2_config.json 的内容
        JSONObject channel_json = config_json;
        try {
            channel_json = FileUtils.readAssetAsJson(activity, "qy2_channel.json");
            String fullname = channel_json.getString("impl");
            Class<?> implClass = Class.forName(fullname);
            thirdChannel = (Channel) implClass.getDeclaredConstructor().newInstance();
            thirdChannel.setQy2Params(config.getAppId(), config.getAppKey(), config.getServerKey());
        } catch (Exception e) {
            Log.d("QiyuSdkImpl", "Use SelfImpl only");
        }

        // The symbol is required because it becomes sdk_platform and can serve as the channel id;
        // an empty symbol aborts setup with an exception.
        Channel sdkChannel = thirdChannel == null ? selfChannel : thirdChannel;
        String channel_symbol = sdkChannel.getSymbol();
        if (channel_symbol == null || channel_symbol.isEmpty()) {
            throw new IllegalStateException(sdkChannel.getClass().getCanonicalName() + "#getSymbol() return null or empty.");
        }
        String channelId = null;
        try {
            channelId = channel_json != null ? channel_json.getString("channel_id") : null;
            Log.d("QiyuSdkImpl", "ChannelId from config file: " + channelId);
        } catch (Exception ignore) {

        }

        // 初始化请求公共扩展参数
        if (RequestParams.extInfo == null) {
            String network = NetworkUtils.isConnectedWifi(activity) ? "NETWORK_WIFI" : "NETWORK_CELLULAR";
            String phoneModel = DeviceUtils.getManufacturer() + "_" + DeviceUtils.getModel();
            String extChannelId;
            // Without a third channel the id comes from the first non-empty source: the cached
            // channel read from the APK, then the "channel" entry of the raw APK block, then
            // channel_id from the config file, then the channel symbol.
            if (InstanceHolder.instance.thirdChannel == null) {
                // 依次尝试快手小铃铛、walle 的渠道号，都没有时使用配置文件中的渠道号或渠道标识
                Log.d("ParamsUtils", "initExtInfo: 获取快手小铃铛的渠道号");
                if (!ChannelCache.loaded) {
                    // The flag is set before reading, so a failed read is not retried;
                    // ChannelCache.channel then stays as it was and the next source is tried.
                    ChannelCache.loaded = true;
                    try {
                        String sourceDir = activity.getApplicationInfo().sourceDir;
                        ChannelCache.channel = ChannelReader.read(new File(sourceDir));
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                extChannelId = ChannelCache.channel;
                if (extChannelId == null) {
                    extChannelId = "";
                }
                if (TextUtils.isEmpty(extChannelId)) {
                    Log.d("ParamsUtils", "initExtInfo: 获取walle的渠道号");
                    String sourceDir;
                    try {
                        ApplicationInfo applicationInfo = activity.getApplicationInfo();
                        sourceDir = applicationInfo != null ? applicationInfo.sourceDir : null;
                    } catch (Throwable e) {
                        sourceDir = null;
                    }
                    ChannelInfo channelInfo = null;
                    if (!android.text.TextUtils.isEmpty(sourceDir)) {
                        HashMap<String, String> extraInfo;
                        try {
                            // Worked example: a raw block {"channel":"c1","k":"v"} gives channel
                            // "c1" with extras {"k":"v"}, and extChannelId becomes "c1"; a null
                            // raw block or unparseable JSON leaves channelInfo null.
                            String raw = ChannelCache.readRaw(new File(sourceDir));
                            if (raw != null) {
                                JSONObject rawJson = new JSONObject(raw);
                                Iterator<String> keys = rawJson.keys();
                                extraInfo = new HashMap<>();
                                while (keys.hasNext()) {
                                    String key = keys.next();
                                    extraInfo.put(key, rawJson.getString(key));
                                }
                            } else {
                                extraInfo = null;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            extraInfo = null;
                        }
                        if (extraInfo != null) {
                            String channel = extraInfo.get("channel");
                            extraInfo.remove("channel");
                            channelInfo = new ChannelInfo(channel, extraInfo);
                        }
                    }
                    extChannelId = channelInfo == null ? null : channelInfo.channel;
                    if (TextUtils.isEmpty(extChannelId)) {
                        // Fallback example: no APK channel and channel_id "7" in the file gives
                        // "7"; with no channel_id either, the channel symbol is used.
                        extChannelId = !TextUtils.isEmpty(channelId) ? channelId : channel_symbol;
                    }
                }
            } else {
                // With a third channel loaded, the APK channel markers are ignored and the symbol
                // is the channel id.
                extChannelId = channel_symbol;
            }
            RequestParams.extInfoJson.addProperty("app_id", config.getAppId());
            RequestParams.extInfoJson.addProperty("sdk_version", "0");
            RequestParams.extInfoJson.addProperty("sdk_version_code", config.getVersionCode());
            RequestParams.extInfoJson.addProperty("rom_platform", "android");
            RequestParams.extInfoJson.addProperty("sdk_platform", channel_symbol);
            RequestParams.extInfoJson.addProperty("device_id", "");
            RequestParams.extInfoJson.addProperty("network", network);
            RequestParams.extInfoJson.addProperty("phone_model", phoneModel);
            RequestParams.extInfoJson.addProperty("channel_id", extChannelId);
            RequestParams.extInfo = RequestParams.extInfoJson.toString();
            Log.d("ParamsUtils", "initExtInfo: sdk_platform=" + channel_symbol + ", channel_id=" + extChannelId);
        }

        // With a third channel loaded, Bugly is not started here; onInitReady starts it later if
        // the server picks self login mode.
        if (thirdChannel == null) {
            initBugly(activity, "qyhj");
        }
    }

    public void showSplash(Activity activity, Channel.OnSplashFinishListener listener) {
        // A repeat call reports completion at once, so callers can rely on the listener firing
        // exactly once per call.
        if (splashFinished) {
            // 已经显示了开屏界面
            Log.d("QiyuSdkImpl", "init_ShowSplash: 已显示闪屏，不执行操作");
            listener.onFinish();
            return;
        }

        Channel channel = thirdChannel != null ? thirdChannel : selfChannel;
        // Both wrappers set splashFinished before forwarding, so onInitReady, when reached through
        // the listener, sees the splash as finished.
        Channel.OnSplashFinishListener onFinishListener = new Channel.OnSplashFinishListener() {
            @Override
            public void onFinish() {
                splashFinished = true;
                listener.onFinish();
            }
        };
        DialogInterface.OnDismissListener onDismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                splashFinished = true;
                listener.onFinish();
            }
        };

        // Order of preference: channel splash activity, then channel layout, then channel
        // drawable; with none of them, the splash counts as finished at once.
        Class<?> splashActivityClass = channel.getSplashActivity(onFinishListener);
        String splashLayout = channel.getSplashLayout();
        String splashDrawable = channel.getSplashDrawable();
        // 渠道的自定义启动Activity
        if (splashActivityClass != null) {
            // In the activity case nothing here marks the splash finished; the channel must call
            // onFinishListener, which it received from getSplashActivity.
            Intent intent = new Intent(activity, splashActivityClass);
            activity.startActivity(intent);
            return;
        }
        // 默认开屏对话框
        SplashDialog splashDialog = null;
        // + 渠道的自定义开屏layout
        if (splashLayout != null) {
            // The second argument tells SplashDialog how to read the string: 0 for a layout name,
            // 1 for a drawable name.
            splashDialog = new SplashDialog(activity, 0, splashLayout);
        }

        else if (splashDrawable != null) {
            splashDialog = new SplashDialog(activity, 1, splashDrawable);
        }

        else {
            splashFinished = true;
            listener.onFinish();
            return;
        }

        splashDialog.setOnDismissListener(onDismissListener);
        splashDialog.show();
    }

    public final void initBugly(Activity activity, String channel) {
        // Respects the disable_bugly flag read in initSdkConfig, so it must be called after config
        // exists.
        if (!config.isQiyuSdkBuglyEnabled()) {
            return;
        }

        Log.d("QiyuSdkImpl", "初始化 Bugly 库");
        // Uses the application context so crash reporting is not tied to this activity; the
        // channel argument tags reports.
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(activity.getApplication());
        strategy.setAppChannel(channel);
        strategy.setAppVersion("20220816_1503");

        CrashReport.initCrashReport(activity.getApplication(), "YOUR_BUGLY_APP_ID", false, strategy);
    }

    public User getUser() {
        // Never returns null: before login or after logout callers get a fresh empty User.
        return user != null ? user : new User();
    }

    public SelfChannel getSelfChannel() {
        return selfChannel;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (selfChannel != null) {
            selfChannel.onActivityResult(activity, requestCode, resultCode, data);
        }
        if (thirdChannel != null) {
            thirdChannel.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed(Activity activity) {
        // Unlike the other callbacks, back presses go to one channel only: the third channel when
        // loaded, otherwise the self channel.
        if (thirdChannel != null) {
            thirdChannel.onBackPressed(activity);
            return;
        }

        if (selfChannel != null) {
            selfChannel.onBackPressed(activity);
        }
    }

    @Override
    public void onCreate(Activity activity) {
        if (selfChannel != null) {
            selfChannel.onCreate(activity);
        }
        if (thirdChannel != null) {
            thirdChannel.onCreate(activity);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        if (selfChannel != null) {
            selfChannel.onDestroy(activity);
        }
        if (thirdChannel != null) {
            thirdChannel.onDestroy(activity);
        }
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        if (selfChannel != null) {
            selfChannel.onNewIntent(activity, intent);
        }
        if (thirdChannel != null) {
            thirdChannel.onNewIntent(activity, intent);
        }
    }

    @Override
    public void onPause(Activity activity) {
        if (selfChannel != null) {
            selfChannel.onPause(activity);
        }
        if (thirdChannel != null) {
            thirdChannel.onPause(activity);
        }
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode,
                                           String[] permissions, int[] grantResults) {
        if (selfChannel != null) {
            selfChannel.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
        if (thirdChannel != null) {
            thirdChannel.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onRestart(Activity activity) {
        if (selfChannel != null) {
            selfChannel.onRestart(activity);
        }
        if (thirdChannel != null) {
            thirdChannel.onRestart(activity);
        }
    }

    @Override
    public void onResume(Activity activity) {
        if (selfChannel != null) {
            selfChannel.onResume(activity);
        }
        if (thirdChannel != null) {
            thirdChannel.onResume(activity);
        }
    }

    @Override
    public void onStart(Activity activity) {
        if (selfChannel != null) {
            selfChannel.onStart(activity);
        }
        if (thirdChannel != null) {
            thirdChannel.onStart(activity);
        }
    }

    @Override
    public void onStop(Activity activity) {
        if (selfChannel != null) {
            selfChannel.onStop(activity);
        }
        if (thirdChannel != null) {
            thirdChannel.onStop(activity);
        }
    }

    /**
     * Called both when the splash finishes and when the init request succeeds; the guards let only
     * the call that finds both done proceed. Example: the request succeeds first, so sdkReady is
     * true but splashFinished is false and it returns; the splash listener's later call passes.
     * initDone stops a second init after success.
     */
    public static void onInitReady(SdkImpl instance, Activity activity) {
        if (activity == null ||
                !instance.splashFinished ||
                !instance.sdkReady ||
                instance.initDone) {
            return;
        }

        Log.d("QiyuSdkImpl", "初始化成功");
        // Covers the case initSdkConfig skipped: a third channel is loaded, so Bugly was not
        // started then, but the server chose self login, so the self channel now needs it.
        if (instance.thirdChannel != null && instance.selfChannel == instance.getActiveChannel()) {
            instance.initBugly(activity, "qyhj");
        }

        // 显示政策弹窗
        if (instance.config.getPolicyMode() != 0 && instance.getActiveChannel() == instance.thirdChannel) {
            PolicyManager.getManager().showPolicy(
                    activity,
                    instance.config.getPolicyMode() == 2,
                    new OnFinishInitializer(instance, activity)
            );
            return;
        }

        instance.getActiveChannel().init(activity, instance.channelCallback);
    }

    /**
     * Shared bridge from whichever channel is active to the game's SdkCallback; every branch
     * dereferences callback, so it must be set before channels report.
     */
    public final ChannelCallback channelCallback =
            new ChannelCallback() {
                @Override
                public void initSuccess() {
                    // initDone is set before notifying the game, so a re-entrant onInitReady
                    // during onInitResult returns early.
                    setInitDone(SdkImpl.this, true);
                    callback.onInitResult(true);
                }

                @Override
                public void initFailed() {
                    callback.onInitResult(false);
                    // initDone stays false after a failure, so a later onInitReady call can try
                    // the channel init again.
                    setInitDone(SdkImpl.this, false);
                }

                @Override
                public void loginSuccess(Object data) {
                    if (data == null) {
                        return;
                    }

                    // Branches on the data: the self channel reports a User (also when a third
                    // channel is loaded but the server chose self login mode); the third-party
                    // path expects a uid String.
                    if (data instanceof User) { // self channel
                        user = (User) data;
                        selfChannel.setQy2UserInfo(user.getUserMiniId(), user.getToken());
                        callback.onLogin(user.getUserMiniId(), user.getToken());
                    } else { // thirdChannel
                        if (!(data instanceof String)) {
                            Log.e("QiyuSdkImpl", "loginSuccess: ", new IllegalArgumentException("param is not a uid String."));
                            return;
                        }

                        // The third-party uid is sent as platform_open_id and signed, and the
                        // server exchanges it for an SDK User.
                        HashMap<String, String> params = new HashMap<>();
                        params.put("platform_open_id", (String) data);
                        RequestParams.signParams(params);

                        MyVolley.newGsonRequest(Result.class, User.class)
                                // POST
                                .method(1)
                                .url("https://sdk-user.example/v1/user/user/sdkChannelLogin")
                                .params(params)
                                .setListener(new RequestListener<Object>() {
                                    @Override
                                    public void onSuccess(Object o) {
                                        super.onSuccess(o);
                                        Result result = (Result) o;
                                        user = (User) result.getData();
                                        // Both channels receive the same id and token so later
                                        // requests from either are authenticated; a null user
                                        // means the server refused, and its message is shown if
                                        // the activity is still alive.
                                        if (user != null) {
                                            selfChannel.setQy2UserInfo(user.getUserMiniId(), user.getToken());
                                            thirdChannel.setQy2UserInfo(user.getUserMiniId(), user.getToken());
                                            SdkImpl.this.callback.onLogin(user.getUserMiniId(), user.getToken());
                                        } else if (activityRef != null && activityRef.get() != null) {
                                            Toast.makeText(activityRef.get(), result.getMsg(), Toast.LENGTH_SHORT).show();
                                        }
                                        Log.d("QiyuSdkImpl", "onSuccess: " + result.getMsg());
                                    }

                                    @Override
                                    public void onFailed(VolleyError volleyError) {
                                        super.onFailed(volleyError);
                                        // Network failures are only logged; the game gets no
                                        // onLogin or other callback for them.
                                        Log.d("QiyuSdkImpl", "onFailed: sdk_channel_login failed: " + volleyError.getMessage());
                                    }
                                })
                                .request();
                    }
                }

                @Override
                public void payFailed(String message) {
                    com.quatetra.sdk.PayResult result = new com.quatetra.sdk.PayResult();
                    result.setType(PayResult.Type.FAILED);
                    result.setMessage(message);
                    callback.onPayResult(result);
                }

                @Override
                public void paySuccess() {
                    com.quatetra.sdk.PayResult result = new com.quatetra.sdk.PayResult();
                    result.setType(PayResult.Type.SUCCESS);
                    callback.onPayResult(result);
                }

                @Override
                public void payCancel() {
                    com.quatetra.sdk.PayResult result = new com.quatetra.sdk.PayResult();
                    result.setType(PayResult.Type.CANCEL);
                    // Cancellation always carries this fixed message, while failures carry the
                    // channel's own message and success carries none.
                    result.setMessage("取消支付");
                    callback.onPayResult(result);
                }

                @Override
                public void logout() {
                    // Clearing the user makes getUser return an empty User until the next login.
                    user = null;
                    callback.onLogout();
                }

                @Override
                public void exit() {
                    callback.onExit();
                }
            };

    /**
     * Handles the response of the SDK init request; the weak reference keeps a pending request
     * from holding the activity alive.
     */
    public class InitRequestListener extends RequestListener<Object> {
        public final WeakReference<Activity> weakActivity;

        public InitRequestListener(Activity activity) {
            weakActivity = new WeakReference<>(activity);
        }

        @Override
        public void onFailed(VolleyError e) {
            // The toast text joins the error class and message, for example "TimeoutError - null"
            // when Volley gives no message.
            String simpleName = e.getClass().getSimpleName();
            String message = e.getMessage();
            Log.d("QiyuSdkImpl", "初始化失败：" + simpleName + " - " + message);
            showFailedToast(simpleName + " - " + message);
            callback.onInitResult(false);
        }

        @Override
        public void onSuccess(Object o) {
            Result result = (Result) o;
            InitInfo data = (InitInfo) result.getData();
            // A response without InitInfo counts as failure; the generic server message gets a
            // hint to check the game parameters appended in the log only.
            if (data == null) {
                String msg = result.getMsg();
                Log.e("QiyuSdkImpl", "初始化失败：" + ("操作失败".equals(msg) ? msg + "，请检查游戏参数" : msg));
                showFailedToast(result.getMsg());
                callback.onInitResult(false);
            } else {
                // Both sdkReady and initInfo are set before onInitReady runs, so getActiveChannel
                // can use the server's login mode; if the activity was collected, onInitReady
                // returns without initializing.
                setSdkReady(SdkImpl.this, true);
                initInfo = data;
                onInitReady(SdkImpl.this, weakActivity.get());
            }
        }

        public final void showFailedToast(String message) {
            Activity activity = weakActivity.get();
            if (activity != null) {
                Toast.makeText(activity, "初始化失败：" + message, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
