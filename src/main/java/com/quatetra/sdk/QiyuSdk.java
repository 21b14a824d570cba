/*
 * Singleton entry point the game calls. init puts the callback and a weak Activity reference into
 * the shared SdkImpl, loads config, shows the splash and sends the signed init request. login,
 * logout and uploadRole go to SdkImpl's active channel. pay first creates a server order, then
 * hands it to a third-party or own channel, with failures sent to impl.channelCallback. Lifecycle
 * methods forward to SdkImpl. The order matters: pay reads impl.getUser(), so it expects a
 * completed login.
 */
package com.quatetra.sdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.android.volley.VolleyError;
import com.quatetra.common.QiyuOrder;
import com.quatetra.common.QiyuRole;
import com.quatetra.common.internal.Channel;
import com.quatetra.common.network.MyVolley;
import com.quatetra.common.network.RequestListener;
import com.quatetra.sdk.init.SdkImpl;
import com.quatetra.sdk.init.SplashFinishListener;
import com.quatetra.sdk.internal.data.InitInfo;
import com.quatetra.sdk.internal.data.Result;
import com.quatetra.sdk.support.RequestParams;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * SDK 对游戏的入口
 */
public class QiyuSdk {

    /**
     * Created eagerly when the class loads, so instance() never returns null.
     */
    private static final QiyuSdk sInstance = new QiyuSdk();

    /**
     * All state, such as callback, user, channels and init info, lives in this shared SdkImpl, not
     * in QiyuSdk.
     */
    private final SdkImpl impl = SdkImpl.getInstance();

    public static QiyuSdk instance() {
        return sInstance;
    }

    /**
     * 读取配置、显示闪屏并请求 sdk_init，两者都完成后初始化渠道，结果回调 onInitResult
     */
    public void init(Activity activity, SdkCallback callback) {
        // Stored before any request starts, so the listeners below can report through the
        // callback.
        impl.callback = callback;
        // A WeakReference lets the Activity be garbage-collected after it is destroyed, even while
        // the SDK lives on.
        impl.activityRef = new WeakReference<>(activity);
        impl.initSdkConfig(activity);
        impl.showSplash(activity, new SplashFinishListener(impl, activity));

        HashMap<String, String> params = new HashMap<>();
        // The request has no fields of its own; it goes through signParams like every request in
        // this code.
        RequestParams.signParams(params);
        MyVolley.newGsonRequest(Result.class, InitInfo.class)
                .method(MyVolley.POST)
                .url("https://sdk-game-android.vendor.example/v1/game/game/sdkInit")
                .params(params)
                .setListener(impl.new InitRequestListener(activity))
                .request();
    }

    public void login(Activity activity) {
        // The result comes back asynchronously through the channel's ChannelCallback, not as a
        // return value.
        impl.getActiveChannel().login(activity);
    }

    /**
     * 登出当前渠道并清除用户，登出结果由调用方自行上报
     */
    public void logout(Activity activity) {
        impl.getActiveChannel().logout();
        // Cleared after the channel logout, so a later pay call finds no user until the next
        // login.
        impl.user = null;
    }

    /**
     * 先向服务端申请商户订单号，再按 pay_mode 交给第三方渠道或自有渠道
     */
    public void pay(final Activity activity, final QiyuOrder order) {
        HashMap<String, String> params = new HashMap<>();
        // String.valueOf turns every value into text: the cent amount becomes its digits, e.g.
        // 600, and a null field becomes the word null.
        params.put("product_id", String.valueOf(order.getProductId()));
        params.put("product_name", String.valueOf(order.getProductName()));
        params.put("order_money", String.valueOf(order.getOrderMoney()));
        params.put("role_id", String.valueOf(order.getRoleId()));
        params.put("server_id", String.valueOf(order.getServerId()));
        params.put("user_id_mini", String.valueOf(impl.getUser().getUserMiniId()));
        params.put("cp_ext", String.valueOf(order.getExtInfo()));
        // Signing comes after every field is added, the same order used by every request in this
        // code.
        RequestParams.signParams(params);
        // The reply is read as a Result whose data is a raw Map, so order_num is fetched by key.
        MyVolley.newGsonRequest(Result.class, Map.class)
                .method(MyVolley.POST)
                .url("https://sdk-game-android.vendor.example/v1/game/order/create")
                .params(params)
                .setListener(new RequestListener<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        Result result = (Result) o;
                        Map data = (Map) result.getData();
                        // No data means the server refused the order. Its msg goes to payFailed,
                        // and no channel is called.
                        if (data == null) {
                            impl.channelCallback.payFailed(result.getMsg());
                            return;
                        }
                        // Writes the server order number into the game's own QiyuOrder, which is
                        // then handed to the channel.
                        order.setOrderNum(String.valueOf(data.get("order_num")));
                        payChannel().pay(activity, order);
                    }

                    @Override
                    public void onFailed(VolleyError e) {
                        Log.d("QiyuSdk", "创建订单失败：" + e.getMessage());
                        impl.channelCallback.payFailed("创建订单失败");
                    }
                })
                .request();
    }

    private Channel payChannel() {
        // The third-party channel is used only if it exists, the init reply has arrived and its
        // pay mode is channel pay. If any of the three fails, for example init info is still null,
        // payment goes to the own channel.
        if (impl.thirdChannel != null && impl.initInfo != null && impl.initInfo.isChannelPayMode()) {
            return impl.thirdChannel;
        }
        return impl.selfChannel;
    }

    public void uploadRole(Activity activity, QiyuRole role) {
        impl.getActiveChannel().uploadRole(activity, role);
    }

    /**
     * From here down, each Activity lifecycle call passes straight to SdkImpl; the game calls each
     * from the matching Activity method.
     */
    public void onCreate(Activity activity) {
        impl.onCreate(activity);
    }

    public void onStart(Activity activity) {
        impl.onStart(activity);
    }

    public void onResume(Activity activity) {
        impl.onResume(activity);
    }

    public void onPause(Activity activity) {
        impl.onPause(activity);
    }

    public void onStop(Activity activity) {
        impl.onStop(activity);
    }

    public void onRestart(Activity activity) {
        impl.onRestart(activity);
    }

    public void onDestroy(Activity activity) {
        impl.onDestroy(activity);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        impl.onNewIntent(activity, intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        impl.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onBackPressed(Activity activity) {
        impl.onBackPressed(activity);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        impl.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }
}
