/*
 * Adds the shared ext_info value and an MD5 signature to a request parameter map, using the app
 * key from the SDK config.
 */
package com.quatetra.sdk.support;

import com.google.gson.JsonObject;
import com.quatetra.common.util.EncodeUtils;
import com.quatetra.sdk.SdkConfig;
import com.quatetra.sdk.init.SdkImpl;

import java.util.Map;
import java.util.TreeMap;

/**
 * 请求的公共参数与签名
 */
public class RequestParams {

    /**
     * 公共扩展参数，initSdkConfig 中生成一次
     */
    public static String extInfo;
    public static final JsonObject extInfoJson = new JsonObject();

    /**
     * 加入 ext_info 后签名：sign = md5(按参数名排序的 k=v&k=v + app_key)。
     * 须在所有参数放入 map 之后调用。
     */
    public static void signParams(Map<String, String> params) {
        SdkConfig config = SdkImpl.getInstance().config;
        // ext_info is added only once it has been set, and it is then signed along with the other
        // parameters.
        if (extInfo != null) {
            params.put("ext_info", extInfo);
        }
        StringBuilder builder = new StringBuilder();
        // A TreeMap copy sorts the keys in String order and skips any existing sign, so signing
        // again gives the same digest: {b=2, a=1} builds a=1&b=2.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (!"sign".equals(entry.getKey())) {
                builder.append(builder.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        // Without a config, the digest covers the parameters alone.
        params.put("sign", EncodeUtils.md5(builder + (config == null ? "" : config.getAppKey())));
    }
}
