/*
 * Loads the agreement text for PolicyFragment. A custom text asset is tried first, and if it is
 * found it is delivered at once. If the asset cannot be read, a signed Volley request fetches the
 * text from the server. Either way the text, or a failure message, arrives through the
 * onPolicyLoaded callback.
 */
package com.quatetra.sdk.policy;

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

public class PolicyPresenter implements PolicyListeners {
    private static final String TAG = "PolicyPresenter";
    public final PolicyTextCallback listener;

    public PolicyPresenter(PolicyTextCallback listener) {
        this.listener = listener;
    }

    public void loadPolicy(Context context, String type) {
        // "service" picks the user agreement asset; every other type, "privacy" included, picks
        // the privacy asset.
        String localFile = "service".equals(type) ? "qy2_custom_policy_user.txt" : "qy2_custom_policy_privacy.txt";
        try {
            String text = FileUtils.readAssetAsString(context, localFile);
            listener.onPolicyLoaded(text);
        } catch (IOException fallback) {
            Log.d(TAG, "loadPolicy: 未找到自定义协议文本 (qy2_custom_policy_user.txt 或 qy2_custom_policy_privacy.txt)，type=" + type);
            // No custom text in the assets: fetch the agreement from the server
            HashMap<String, String> params = new HashMap<>();
            params.put("type", type);
            // The parameters are signed once the map is complete, before it is attached to the
            // request.
            RequestParams.signParams(params);
            // method 1: POST
            MyVolley.newGsonRequest(Result.class, Map.class)
                    .method(1).url("https://sdk-user-android.example/v1/user/user/agreement")
                    .params(params)
                    .setListener(new RequestListener<Object>() {
                        @Override
                        public void onFailed(VolleyError e) {
                            // On a network failure the fragment shows a message that the agreement
                            // failed to load, in place of the text.
                            listener.onPolicyLoaded("协议加载失败");
                        }

                        @Override
                        public void onSuccess(Object o) {
                            Result response = (Result) o;
                            // Only code 200 delivers text. Any other code, like a failed request,
                            // shows the failure in its place.
                            if (response.getCode() == 200) {
                                Map map = (Map) response.getData();
                                // The text is read from "datevalue" in the data map;
                                // String.valueOf turns a missing value into the text "null".
                                String text = String.valueOf(map.get("datevalue"));
                                listener.onPolicyLoaded(text);
                            } else {
                                listener.onPolicyLoaded("协议加载失败");
                            }
                        }
                    }).request();
        }
    }
}
