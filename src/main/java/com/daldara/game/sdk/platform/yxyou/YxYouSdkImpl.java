/*
 * Adapts the channel SDK reached through YouApiFactory.getYouApi() to the game's IPlatformSdk and
 * IPlatformSdkLifecycle contracts. initPlatformSdk registers the SDK's init, certification, pay
 * and logout callbacks. loginPlatformSdk keeps the user id and token the SDK returns, and
 * loginVerify posts them to a verification server. When that server returns an id card number, the
 * player's age is derived from it and code 3 is reported with a JSON payload, after which
 * bindingIdentify posts the real-name data to a second server. The uid set during verification is
 * read later by payPlatformSdk and commitGameRole, and the pay and logout callbacks use whichever
 * listeners were last stored in the fields.
 */
package com.daldara.game.sdk.platform.yxyou;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.gallalia.open.CertificationCallback;
import cn.gallalia.open.ExitCallback;
import cn.gallalia.open.ExitResult;
import cn.gallalia.open.InitCallback;
import cn.gallalia.open.LoginCallback;
import cn.gallalia.open.LogoutCallback;
import cn.gallalia.open.PayCallback;
import cn.gallalia.open.UploadRoleCallBack;
import cn.gallalia.open.UserResult;
import cn.gallalia.open.YouApiFactory;
import cn.gallalia.sdk_core.entity.OrderInfo;
import cn.gallalia.sdk_core.entity.RoleInfo;

import com.google.gson.JsonObject;
import com.daldara.game.common.CoreRestClient;
import com.daldara.game.common.code.impl.JsonObjectCoder;
import com.daldara.game.common.util.Md5;
import com.daldara.game.sdk.SDKCallBackListener;
import com.daldara.game.sdk.DaldaRaSdkSetting;
import com.daldara.game.sdk.SdkManager;
import com.daldara.game.sdk.data.bean.GameRoleInfo;
import com.daldara.game.sdk.platform.IPlatformSdk;
import com.daldara.game.sdk.platform.IPlatformSdkLifecycle;
import com.daldara.game.sdk.platform.PayData;
import com.daldara.game.sdk.platform.PlatformCallBackListener;
import com.daldara.game.sdk.task.SdkAsyncHttpProgressBarResponseHandler;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Holds one session at a time: the SDK's userId and token, the verification server's uid and the
 * derived age, all overwritten by each new login.
 */
public class YxYouSdkImpl implements IPlatformSdk, IPlatformSdkLifecycle {
    public static final String TAG = "hjy2yxyou";
    /**
     * Sent as channelCode in the real-name form and its signature, and returned by
     * getPlatformName.
     */
    private final String PlatformCode = "yxyou";

    /**
     * Kept as a string; it is "0" until verification sets it from the id card and is reset to "0"
     * after a successful logout.
     */
    private String age = "0";
    private Activity mActivity;
    private SDKCallBackListener mOnExitGameListener;
    private PlatformCallBackListener mInitPlatformCallBackListener;
    private PlatformCallBackListener mLoginPlatformCallBackListener;
    private PlatformCallBackListener mPayPlatformCallBackListener;
    private SDKCallBackListener mOnLogSwitchListener;
    private SDKCallBackListener mOnAuthenticationListener;

    /**
     * User id from the verification server's response, which may differ from the SDK's userId; it
     * becomes the user id in OrderInfo and RoleInfo.
     */
    String uid;
    private String userId;
    private String token;

    /**
     * Shared across logins; Gson's addProperty replaces a key that already exists, so repeated
     * logins overwrite channel_user_id and channel_user_age rather than adding new entries.
     */
    private final JsonObject jsonObject = new JsonObject();

    /**
     * @param activity                  Activity实例
     * @param daldaRaSdkSetting          SDK配置
     * @param initPlatformCallBackListener  第三方SDK回调
     */
    @Override
    public void initPlatformSdk(Activity activity, DaldaRaSdkSetting daldaRaSdkSetting, PlatformCallBackListener initPlatformCallBackListener) {
        Log.e(TAG, "initPlatformSdk: ");
        this.mActivity = activity;
        this.mInitPlatformCallBackListener = initPlatformCallBackListener;

        // 初始化sdk
        YouApiFactory.getYouApi().init(mActivity, new InitCallback() {
            @Override
            public void InitResult(int result) {
                // Init result 0 is reported as code 0 and result 1 as code 1; any other value
                // reports nothing.
                switch (result) {
                    case 0:
                        Log.d(TAG, "游戏友SDK初始化失败");
                        mInitPlatformCallBackListener.callBack(0, "初始化失败",false);
                        break;
                    case 1:
                        Log.i(TAG, "游戏友SDK初始化成功");
                        mInitPlatformCallBackListener.callBack(1, "初始化成功",false);
                        break;
                    default:
                }
            }
        });

        // 初始化登录成功回调接口
        YouApiFactory.getYouApi().initCertificationCallback(new CertificationCallback() {
            // Whatever resultState is, verification is rerun with the stored userId and token;
            // before the first successful login both are null, so loginVerify returns at its
            // guard.
            @Override
            public void CertificationResult(int resultState) {
                // 登录验证
                loginVerify();
            }
        });

        // 初始化支付成功回调接口
        YouApiFactory.getYouApi().initPayCallback(new PayCallback() {
            @SuppressLint("LogNotTimber")
            @Override
            public void callback(int resultState, String msg) {
                // Pay state 0 maps to code 8, 1 maps to code 6, and any other state maps to code
                // 7, using the listener stored by the latest payPlatformSdk call.
                switch (resultState) {
                    case 0:
                        Log.d(TAG, "callback: 支付失败");
                        mPayPlatformCallBackListener.callBack(8,"支付失败",false);
                        break;
                    case 1:
                        Log.d(TAG, "callback: 支付成功");
                        mPayPlatformCallBackListener.callBack(6,"支付成功",false);
                        break;
                    default:
                        Log.d(TAG, "callback: 支付取消");
                        mPayPlatformCallBackListener.callBack(7,"支付失败", false);
                        break;
                }
            }
        });

        // 初始化注销回调接口
        YouApiFactory.getYouApi().initLogoutCallback(new LogoutCallback() {
            @Override
            public void logoutResult(int resultState) {
                // Only state 1 has an effect: the floating window is hidden, the logout listener
                // receives code 215, and age is cleared so the next verification sets it again;
                // state 0 is only logged.
                switch (resultState) {
                    case 0:
                        Log.e(TAG, "sdk注销回调：注销失败");
                        break;
                    case 1:
                        Log.i(TAG, "sdk注销回调：注销成功");
                        // 隐藏悬浮窗
                        YouApiFactory.getYouApi().stopFloating(mActivity);
                        mOnLogSwitchListener.callBack(215, "注销成功");
                        age = "0";
                        break;
                }
            }
        });

    }

    /**
     * 登录sdk
     * @param activity                  Activity实例
     * @param daldaRaSdkSetting          SDK配置
     * @param loginPlatformCallBackListener  第三方SDK回调
     */
    @Override
    public void loginPlatformSdk(Activity activity, DaldaRaSdkSetting daldaRaSdkSetting, PlatformCallBackListener loginPlatformCallBackListener) {
        Log.d(TAG, "loginPlatformSdk: ");
        this.mActivity = activity;
        this.mLoginPlatformCallBackListener = loginPlatformCallBackListener;

        //　启动登录
        YouApiFactory.getYouApi().startLogin(mActivity, new LoginCallback() {
            // SDK code -1 is reported as login failure code 5; code 1 stores the credentials and
            // starts server verification; any other code reports nothing.
            @SuppressLint("LogNotTimber")
            @Override
            public void onFinish(UserResult result) {
                switch (result.getResultCode()) {
                    case -1:
                        Log.e(TAG, "sdk登录回调：登录失败");
                        mLoginPlatformCallBackListener.callBack(5, "登陆失败", false);
                        break;
                    case 1:
                        userId = result.getUserId();
                        token = result.getToken();
                        //请求服务器，验证登录
                        loginVerify();
                        break;
                }
            }
        }, true);
    }

    /**
     * 登录验证
     * 验证成功后上报实名信息
     */
    @SuppressLint("LogNotTimber")
    private void loginVerify() {
        // Both values come only from a successful SDK login, so this guard stops a certification
        // callback that arrives before login from posting empty credentials.
        if (userId == null || token == null) {
            Log.e(TAG, "loginVerify: userId == null", new IllegalArgumentException());
            return;
        }
        JsonObject json = new JsonObject();
        json.addProperty("user_id", userId);
        json.addProperty("token", token);
        String loginJsonStr = json.toString();
        // 正式环境
        String url = "https://sdk-api.gallalia.cn/login_notify/login_verify";
        // Posts the body {"user_id": ..., "token": ...} as JSON; the outcome arrives in onSuccess
        // or onFailure.
        CoreRestClient.executePostJson(url, loginJsonStr, new SdkAsyncHttpProgressBarResponseHandler(mActivity) {
            @Override
            public void onSuccess(int statusCode, Map<String, String> map, byte[] bytes) {
                // Starts at failure code 5 and becomes 3 only on HTTP 200 with body code "200" and
                // a non-empty id card. For example, HTTP 200 with body code 500 reaches the final
                // check still at 5 and reports (5, null).
                int resultCode = 5;
                if (statusCode == 200) {
                    String loginResult = new String(bytes);
                    Log.e(TAG, "登录验证：" + statusCode);
                    Map<String, ?> data = new JsonObjectCoder().decode(loginResult, null);
                    // The decoded code is turned into a string with String.valueOf before it is
                    // compared with "200".
                    if (String.valueOf(data.get("code")).equals("200")) {
                        Map<String, ?> userData = (Map<String, ?>) data.get("data");
                        uid = String.valueOf(userData.get("user_id"));
                        String realName = String.valueOf(userData.get("real_name"));
                        String id_card = String.valueOf(userData.get("id_card"));
                        // String.valueOf(null) yields "null", so the raw map value is tested for
                        // null first. When the id card is missing or empty, a toast is shown and
                        // the early return skips the check at the end, so the login listener gets
                        // no callback at all.
                        if (userData.get("id_card") == null || id_card.isEmpty()) {
                            Toast.makeText(mActivity, "用户未实名认证", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Age comes only from the id card through SdkManager.idCardToAge and is
                        // sent as channel_user_age.
                        age = SdkManager.idCardToAge(id_card);
                        resultCode = 3;

                        jsonObject.addProperty("channel_user_id", uid);
                        jsonObject.addProperty("channel_user_age", age);
                        // Code 3 is sent here before the real-name upload, and bindingIdentify may
                        // send the same code 3 with the same string again, so the listener can
                        // receive success twice for one login.
                        mLoginPlatformCallBackListener.callBack(3, jsonObject.toString(), false);
                        bindingIdentify(realName, id_card , uid, jsonObject.toString());
                    }
                }
                // Covers every non-success path that did not return early, including a non-200
                // status and a body code other than "200".
                if (resultCode != 3) {
                    mLoginPlatformCallBackListener.callBack(resultCode, null, false);
                }
                Log.d(TAG, "onSuccess: 登录验证" + (resultCode == 3 ? "成功" : "失败"));
            }

            @Override
            public void onFailure(int statusCode, Map<String, String> map, byte[] bytes, Throwable throwable) {
                super.onFailure(statusCode, map, bytes, throwable);
                // Transport failures are reported as code 5 with no message, after the parent
                // handler's own onFailure runs.
                mLoginPlatformCallBackListener.callBack(5, null, false);
                Log.d(TAG, "onFailure: 登陆验证失败");
            }
        });
    }


    /**
     * 实名认证上报
     *
     * @param realName       用户真名
     * @param identify       身份证号码
     * @param uid            用户uid
     * @param jsonString     上报成功后再次回调登录的参数
     */
    private void bindingIdentify(String realName, String identify, String uid, String jsonString){
        //正式环境
        String key = "YOUR_SIGN_KEY";
        String url = "https://ucenter.game-platform.example/identify/user/set";
        // The sign is the MD5 of the fields joined in a fixed order, uid, realName, identify,
        // channelCode and then key. For uid 42 it hashes
        // "uid=42&realName=…&identify=…&channelCode=yxyou&key=" followed by key. The key itself
        // goes only into the hash and never into the form.
        String encryption = Md5.MD5("uid="+ uid +"&realName="+ realName +"&identify="+ identify +"&channelCode="+ PlatformCode +"&key="+ key);

        // A new client is built for each call.
        OkHttpClient httpClient = new OkHttpClient();

        //表单参数
        FormBody br = new FormBody.Builder()
                .add("uid", uid)
                .add("realName", realName)
                .add("identify", identify)
                .add("channelCode", PlatformCode)
                .add("sign",encryption).build();

        Request request = new Request.Builder().url(url).post(br).build();

        // enqueue runs the request asynchronously, and OkHttp delivers both callbacks on a
        // background thread, so the repeated code 3 at this step does not arrive on the main
        // thread.
        httpClient.newCall(request).enqueue(new Callback() {
            @SuppressLint("LogNotTimber")
            @Override
            public void onFailure(Call call, IOException e) {
                // Failure is only logged; the login has already been reported as success by
                // loginVerify.
                Log.e(TAG, "onFailure: " + e.getMessage());
            }

            @SuppressLint("LogNotTimber")
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is kept as a string before parsing.
                String bindingIdentify = response.body().string();
                try {
                    // 根据响应去判断结果
                    JSONObject jsonObject = new JSONObject(bindingIdentify);
                    // Status 1 repeats the login success with the same payload; any other status
                    // logs the server's msg. A missing field or malformed JSON lands in the catch
                    // and is only logged.
                    int status = jsonObject.getInt("status");
                    if (status == 1) {
                        Log.e(TAG, "再次回调登录成功");
                        //上报成之后再调登录
                        mLoginPlatformCallBackListener.callBack(3,jsonString, false);
                    } else {
                        Log.d(TAG, "上报实名：" + jsonObject.getString("msg"));
                    }
                }catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                }
            }
        });
    }

    /**
     * 游戏中发起支付
     * @param activity                  Activity实例
     * @param payData                   支付数据
     * @param daldaRaSdkSetting          SDK配置
     * @param payPlatformCallBackListener  第三方SDK回调
     */
    @Override
    public void payPlatformSdk(Activity activity, PayData payData, DaldaRaSdkSetting daldaRaSdkSetting, PlatformCallBackListener payPlatformCallBackListener) {
        this.mActivity = activity;
        this.mPayPlatformCallBackListener = payPlatformCallBackListener;

        // uid comes from server verification, so an order built before loginVerify succeeds
        // carries a null user id. The game order number travels in extend.
        OrderInfo info = new OrderInfo();
        info.setUserId(uid);
        info.setExtend(payData.getBoRanOrderNum());
        info.setAmount(String.valueOf(payData.getMoney()));
        info.setGame_player_id(payData.getRoleId());
        info.setGame_player_name(payData.getRoleName());
        info.setRole_level(payData.getRoleLevel());
        info.setServer_id(payData.getServerId());
        info.setServer_name(payData.getServerName());
        info.setProps_name(payData.getProductName());
        // No result is returned here; the outcome comes through the PayCallback registered in
        // initPlatformSdk, which reads the listener stored above, so the listener must be stored
        // before this call.
        YouApiFactory.getYouApi().Pay(activity, info);
    }

    /**
     * 补充游戏角色信息
     * @param gameRoleInfo              角色信息
     */
    @SuppressLint("LogNotTimber")
    @Override
    public void commitGameRole(GameRoleInfo gameRoleInfo) {
        Log.e(TAG, "commitGameRole: "+ gameRoleInfo.toString());
        // Uses the uid from verification along with the current mActivity; the upload result is
        // only logged and never reported to the game.
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setUserId(uid);
        roleInfo.setServerId(gameRoleInfo.getServerId());
        roleInfo.setServerName(gameRoleInfo.getServerName());
        roleInfo.setRoleName(gameRoleInfo.getRoleName());
        roleInfo.setRoleId(gameRoleInfo.getRoleId());
        roleInfo.setRoleLevel(gameRoleInfo.getRoleLevel());
        roleInfo.setRoleCombat(gameRoleInfo.getFightingCapacity());

        YouApiFactory.getYouApi().Upload(mActivity, roleInfo, new UploadRoleCallBack() {
            @Override
            public void onUploadComplete(int resultCode) {
                // 0 means the upload failed, 1 means it succeeded, and any other code is treated
                // as a failed request; all three are only logged.
                switch (resultCode) {
                    case 0:
                        Log.d(TAG, "onUploadComplete: 上传信息失败 " + resultCode);
                        break;
                    case 1:
                        Log.d(TAG, "onUploadComplete: 上传信息成功 " + resultCode);
                        break;
                    default:
                        Log.d(TAG, "onUploadComplete: 上传信息接口请求失败 " + resultCode);
                        break;
                }
            }
        });
    }

    /**
     * 退出游戏
     * @param activity                  Activity实例
     * @param keyCode 手机键值
     * @param event 手机按键事件
     * @param onExitGameListener        退出游戏时的回调
     */
    @Override
    public boolean exitGame(Activity activity, int keyCode, KeyEvent event, final SDKCallBackListener onExitGameListener) {
        this.mActivity = activity;
        this.mOnExitGameListener = onExitGameListener;

        // 退出游戏，返回值代表是否由联运sdk处理 true代表由联运sdk处理退出逻辑，传回调回来 false代表由游戏自己处理退出逻辑
        YouApiFactory.getYouApi().ExitGame(activity, new ExitCallback() {
            @Override
            public void onExitFinish(ExitResult exit_result) {
                // -1 is only logged. -2 sends code 241 to the exit listener and then ends the
                // process with System.exit(0). Other codes are ignored.
                switch (exit_result.mResultCode) {
                    case -1:
                        Log.d(TAG, "onExitFinish: 退出失败");
                        break;
                    case -2:
                        mOnExitGameListener.callBack(241, "退出游戏");
                        System.exit(0);
                        Log.d(TAG, "onExitFinish: 退出成功");
                        mActivity.finish();
                        System.exit(0);
                        break;
                }
            }
        });
        // Returns true for any keyCode and event before the exit dialog's result arrives, so the
        // caller always leaves exit handling to the SDK callback.
        return true;
    }

    /**
     * 注销
     * @param onLogSwitchListener       注销时的回调
     */
    @Override
    public void setOnLogoutListener(SDKCallBackListener onLogSwitchListener){
        Log.d(TAG, "setOnLogoutListener: ");
        // The stored listener is what the logout callback from initPlatformSdk notifies with code
        // 215; until it is set, that callback has no listener to call.
        this.mOnLogSwitchListener = onLogSwitchListener;
    }

    /**
     * 实名认证
     * @param onAuthenticationListener       实名认证的回调
     */
    @Override
    public void setOnAuthenticationListener(SDKCallBackListener onAuthenticationListener){
        this.mOnAuthenticationListener = onAuthenticationListener;
    }

    /**
     * 联运sdk 初始化完成回调
     */
    @Override
    public void onLiuLianInitComplete(Activity activity, DaldaRaSdkSetting daldaRaSdkSetting) {
        Log.d(TAG, "onLiuLianInitComplete: ");
    }

    @Override
    public void onResume(Activity activity) {
        Log.d(TAG, "onResume: ");
        // Forwards resume to the SDK; onPause below does the same for pause, and the other
        // lifecycle hooks do nothing.
        YouApiFactory.getYouApi().onResume(activity);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {
        Log.d(TAG, "onPause: ");
        YouApiFactory.getYouApi().onPause(activity);
    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onCreate(Activity activity, Intent intent) {

    }

    @Override
    public void onBackPressed(Activity activity) {

    }



    /**
     * 设置是否启动延迟加载
     */
    @Override
    public boolean isDelayInit() {
        // Returning true asks the host to load this platform with a delay.
        return true;
    }

    /**
     * 是否跳过该库的SplashActivity
     */
    @Override
    public boolean isSkipSplash(){
        return false;
    }

    /**
     * 支付渠道通道码
     */
    @Override
    public String getPayWayCode(Activity activity) {
        // The pay-way code "yxyou_sdk" differs from the platform name "yxyou" returned by
        // getPlatformName.
        return "yxyou_sdk";
    }

    @Override
    public String getPlatformName(Activity activity) {
        return PlatformCode;
    }

    /**
     * 显示悬浮窗
     */
    @Override
    public void showFloatView(Activity activity){

    }

    /**
     * 关闭悬浮窗
     */
    @Override
    public void closeFloatView(Activity activity){

    }

    /**
     * 各平台要实现各自的Lifecycle
     */
    @Override
    public IPlatformSdkLifecycle getLifecycle() {
        // Returns this instance, so lifecycle calls from the host reach the onResume and onPause
        // forwarding above.
        return this;
    }

}
