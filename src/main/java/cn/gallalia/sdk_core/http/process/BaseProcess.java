/*
 * Base for every API request here: a subclass fixes the path and result type in its constructor
 * and adds fields with put, then the caller runs post with a Handler. Parameters sit in a TreeMap,
 * so the sign string follows key order and a repeated key keeps only its last value. Subclasses
 * change how data or errors become msg.obj by overriding parse and fail.
 */
package cn.gallalia.sdk_core.http.process;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;

import cn.gallalia.sdk_core.bean.UserModel;
import cn.gallalia.sdk_core.config.Constant;
import cn.gallalia.sdk_core.utils.ChannelAndGameUtil;
import cn.gallalia.sdk_core.utils.LogUtil;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * 接口请求：向 sdk_url + path POST 表单，带 game_id、promote_id、version、time 和 sign
 * （按参数名排序的 k=v&... 拼上 access_key 的 md5）。服务器返回 {"code":1,"msg":"","data":...}：
 * code 为 1 时 msg.what = 1、msg.obj 为 data 转成的对象；否则 what = 0、obj 为 fail(msg)；请求出错时 what = -1。
 */
public abstract class BaseProcess {
    private static final String TAG = "BaseProcess";
    protected final Context context;
    private final String path;
    private final Class<?> type;
    private final Map<String, String> params = new TreeMap<>();

    BaseProcess(Context context, String path, Class<?> type) {
        this.context = context;
        this.path = path;
        this.type = type;
    }

    void put(String key, String value) {
        // null becomes "", so the map never holds null and the sign string never contains the text
        // null.
        params.put(key, value == null ? "" : value);
    }

    /** 主账号 */
    void putUser() {
        put("user_id", String.valueOf(UserModel.getInstance().getUserId()));
        put("token", UserModel.getInstance().getToken());
    }

    /** 当前小号 */
    void putSmall() {
        put("small_id", String.valueOf(UserModel.getInstance().getSmallId()));
        put("token", UserModel.getInstance().getSmallToken());
    }

    Object parse(String data) {
        return type == null ? null : new Gson().fromJson(data, type);
    }

    Object fail(String msg) {
        return msg;
    }

    public void post(final Handler handler) {
        ChannelAndGameUtil util = ChannelAndGameUtil.getInstance();
        put("game_id", util.getGameId());
        put("promote_id", util.getPromoteId());
        put("version", Constant.VERSION_NAME);
        // The time is in seconds. These four common fields are put on every post, so a second post
        // on the same object re-signs with a fresh time.
        put("time", String.valueOf(System.currentTimeMillis() / 1000));
        RequestParams request = new RequestParams(util.getSdkUrl() + path);
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Example: with game_id=7 and time=5 the loop builds "game_id=7&time=5" in key order.
            // sign is the md5 of that text followed by the access key, and sign itself is never
            // part of the signed text.
            sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
            request.addBodyParameter(e.getKey(), e.getValue());
        }
        request.addBodyParameter("sign", md5(sb + util.getAccessKey()));
        x.http().post(request, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Message msg = handler.obtainMessage();
                try {
                    JSONObject json = new JSONObject(result);
                    // optInt returns 0 when code is missing, so a response without a code is
                    // treated as a failure.
                    if (json.optInt("code") == 1) {
                        msg.obj = parse(json.optString("data"));
                        msg.what = 1;
                    } else {
                        msg.what = 0;
                        msg.obj = fail(json.optString("msg"));
                    }
                } catch (Exception e) {
                    // This branch catches a body that is not JSON as well as any exception thrown
                    // by parse, and both become what = 0.
                    LogUtil.e(TAG, path + " 数据解析失败 " + result);
                    msg.what = 0;
                    msg.obj = fail("数据解析失败");
                }
                handler.sendMessage(msg);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtil.e(TAG, path + " 请求失败 " + ex);
                // fail is used here as well, so a subclass override also shapes the network-error
                // result.
                Message msg = handler.obtainMessage(-1, fail("网络连接失败"));
                handler.sendMessage(msg);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // Each of the 16 digest bytes becomes two lowercase hex digits, giving a
                // 32-character sign.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
