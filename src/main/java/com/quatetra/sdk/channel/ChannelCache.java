/*
 * Static helpers. They read the channel payload from an APK, fetch notices and send SMS codes
 * through signed requests, set up WebViews, and track the SMS wait time. loaded and channel are
 * public statics, so every caller in the process shares one value.
 */
package com.quatetra.sdk.channel;

import android.content.Context;
import android.webkit.WebView;

import com.meituan.android.walle.PayloadReader;
import com.quatetra.common.network.MyVolley;
import com.quatetra.common.network.RequestListener;
import com.quatetra.sdk.internal.data.Result;
import com.quatetra.sdk.internal.data.User;
import com.quatetra.sdk.self.data.Notice;
import com.quatetra.sdk.support.RequestParams;

import java.io.File;
import java.util.HashMap;

/**
 * 渠道号缓存与 APK 中 walle 渠道信息的读取
 */
public class ChannelCache {

    public static boolean loaded;
    public static String channel;

    /**
     * 读取 APK 签名块中 walle 写入的渠道 JSON，没有时返回 null
     */
    public static String readRaw(File apk) {
        // The ID must match the one used when the payload was written into the APK.
        return PayloadReader.getString(apk, 0x71777777);
    }

    /**
     * 公告列表，listener 收到 Result&lt;List&lt;Notice&gt;&gt;
     */
    public static void fetchNoticeList(User user, RequestListener<Object> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id_mini", String.valueOf(user.getUserMiniId()));
        params.put("token", user.getToken());
        RequestParams.signParams(params);
        // newGsonListRequest makes the data decode as a list of Notice, not a single object.
        MyVolley.newGsonListRequest(Result.class, Notice.class)
                .method(MyVolley.POST)
                .url("https://sdk-game-android.vendor.example/v1/game/notice/noticeList")
                .params(params)
                .setListener(listener)
                .request();
    }

    /**
     * 两个 H5 页面都通过 JS 桥通信
     */
    public static void initWebView(WebView webView) {
        // DOM storage is enabled along with JavaScript, since pages using the bridge may need
        // localStorage.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
    }

    /**
     * 发送快速登录验证码，listener 收到 Result&lt;Integer&gt;（操作频繁时为需等待的分钟数）
     */
    public static void sendQuickLogin(String phone, String type, RequestListener<Object> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("type", type);
        RequestParams.signParams(params);
        MyVolley.newGsonRequest(Result.class, Integer.class)
                .method(MyVolley.POST)
                .url("https://sdk-user-android.example/v1/user/user/sendSmsCode")
                .params(params)
                .setListener(listener)
                .request();
    }

    /**
     * 获取验证码还需等待的分钟数（向上取整），0 表示可以获取
     */
    public static int getWaitMinutes(Context context) {
        // Stores an end time, not a count, so the wait keeps running across restarts. It uses
        // wall-clock time, so changing the device clock shifts it.
        long left = context.getSharedPreferences("qy2_prefs", Context.MODE_PRIVATE).getLong("quick_login_wait_until", 0)
                - System.currentTimeMillis();
        // Rounds up: 61000 ms left gives (61000 + 59999) / 60000 = 2, and exactly 60000 ms gives
        // 1.
        return left <= 0 ? 0 : (int) ((left + 59999) / 60000);
    }

    public static void setWaitMinutes(Context context, int minutes) {
        context.getSharedPreferences("qy2_prefs", Context.MODE_PRIVATE).edit()
                .putLong("quick_login_wait_until", System.currentTimeMillis() + minutes * 60000L).apply();
    }
}
