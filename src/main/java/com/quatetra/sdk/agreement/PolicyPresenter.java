package com.quatetra.sdk.agreement;

import android.content.Context;
import android.util.Log;

import com.android.volley.VolleyError;
import com.quatetra.common.network.MyVolley;
import com.quatetra.common.network.RequestListener;
import com.quatetra.common.util.FileUtils;
import com.quatetra.sdk.internal.data.Result;
import com.quatetra.sdk.support.RequestParams;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads the text of the user agreement or the privacy policy and passes it to a
 * PolicyTextCallback. A bundled asset file is tried first. If reading it throws IOException, a
 * request to the server fetches the text instead. The callback then gets either the server's
 * "datevalue" field or a fixed failure message. It can be called synchronously from the asset path
 * or later from the request listener.
 */
public class PolicyPresenter {
    public final PolicyTextCallback textCallback;

    public PolicyPresenter(PolicyTextCallback c) {
        this.textCallback = c;
    }

    public void loadPolicy(Context context, String type) {
        // 优先读取自定义协议文本（assets 下同名文件）
        // 文件名约定：qy2_custom_policy_user.txt（用户协议）/ qy2_custom_policy_privacy.txt（隐私政策）
        try {
            // "service" selects the user-agreement file; any other type, including null, selects
            // the privacy file.
            String assetFile = "service".equals(type)
                    ? "qy2_custom_policy_user.txt"
                    : "qy2_custom_policy_privacy.txt";
            String text = FileUtils.readAssetAsString(context, assetFile);
            textCallback.onTextLoaded(text);
        } catch (IOException ignored) {
            // 若未提供自定义文本，则回退到云端加载
            Log.d("PolicyPresenter", "loadPolicy: 未找到自定义协议文本 (qy2_custom_policy_user.txt 或 qy2_custom_policy_privacy.txt)，type="+type);
            Map<String, String> map = new HashMap<>();
            map.put("type", type);
            // The map is passed to signParams before the request is built, so whatever it adds is
            // sent along with "type".
            RequestParams.signParams(map);
            // 1 matches Volley's Request.Method.POST value.
            MyVolley.newGsonRequest(Result.class, Map.class)
                    .method(1)
                    .url("https://sdk-user-android.game-sdk.example/v1/user/user/agreement")
                    .params(map)
                    .setListener(new RequestListener<Object>() {
                        @Override
                        public void onFailed(VolleyError error) {
                            textCallback.onTextLoaded("协议加载失败");
                        }

                        @Override
                        public void onSuccess(Object data) {
                            Result result = (Result) data;
                            // Only code 200 counts as success. The data is cast to Map and its
                            // "datevalue" entry goes through String.valueOf, so a missing key
                            // yields the text "null".
                            if (result.getCode() == 200) {
                                String dateValue = String.valueOf(((Map) result.getData()).get("datevalue"));
                                textCallback.onTextLoaded(dateValue);
                            } else {
                                textCallback.onTextLoaded("协议加载失败");
                            }
                        }
                    }).request();
        }
    }
}
