/*
 * Starts a payment. startPay copies the order fields into a PayProcess request and posts it with
 * PayHandler. When the reply has what 1, the handler opens WebViewActivity with the returned pay
 * URL and order number. One shared instance holds the Activity last given to getInstance, and both
 * the request and the handler use it, so getInstance(activity) must run before startPay.
 */
package cn.gallalia.sdk_core.bean;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;

import cn.gallalia.sdk_core.activity.WebViewActivity;
import cn.gallalia.sdk_core.entity.OrderInfo;
import cn.gallalia.sdk_core.entity.PaySucess;
import cn.gallalia.sdk_core.http.process.PayProcess;
import cn.gallalia.sdk_core.utils.LogUtil;

public class PayModel {
    @SuppressLint("StaticFieldLeak")
    private static PayModel instance;
    @SuppressLint("StaticFieldLeak")
    private static Activity activity;
    private static final String TAG = "PayModel";

    public static PayModel getInstance(Activity context) {
        if (instance == null) {
            instance = new PayModel();
        }
        // The stored activity is replaced on every call, even when the instance already exists, so
        // the latest caller's Activity starts the web page.
        activity = context;
        return instance;
    }

    /**
     * Handler(Callback) binds to the Looper of the thread that builds the first instance, so
     * getInstance must first be called on a thread that has a Looper, such as the main thread.
     */
    Handler PayHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // A what of 1 carries a PaySucess in obj; any other value is only logged and nothing
            // is opened.
            if (msg.what == 1) {
                PaySucess paySucess = (PaySucess) msg.obj;
                Intent intent = new Intent();
                intent.setClass(activity, WebViewActivity.class);
                intent.putExtra("url", paySucess.getPay_url());
                intent.putExtra("order", paySucess.getPay_order_number());
                activity.startActivity(intent);
                return true;
            } else {
                LogUtil.e(TAG, "获取订单号失败");
                return true;
            }
        }
    });

    public void startPay(OrderInfo orderInfo) {
        PayProcess process = new PayProcess(activity);
        // The order's user id is sent to the server as small_id.
        process.setSmall_id(orderInfo.getUserId());
        process.setExtend(orderInfo.getExtend());
        process.setAmount(orderInfo.getAmount());
        process.setGame_player_id(orderInfo.getGame_player_id());
        process.setGame_player_name(orderInfo.getGame_player_name());
        process.setRole_level(orderInfo.getRole_level());
        process.setServer_id(orderInfo.getServer_id());
        process.setServer_name(orderInfo.getServer_name());
        process.setProps_name(orderInfo.getProps_name());
        process.post(PayHandler);
    }
}
