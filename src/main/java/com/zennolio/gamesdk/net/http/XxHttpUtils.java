/*
 * Builds each call in steps: postBASE_URL starts a Request, and addDo and addParams fill a sorted
 * map. build() then adds the app fields, signs them and stores the okhttp request. execute()
 * enqueues that request on one shared OkHttpClient, so the callback runs later.
 */
package com.zennolio.gamesdk.net.http;

import com.zennolio.gamesdk.net.status.XxBaseInfo;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;

/**
 * POSTs a form to the SDK server: the operation in "do", the game's appid and channel, and
 * sign = md5(the sorted k=v pairs joined by '&' + app key).
 */
public class XxHttpUtils {
    public static final String BASE_URL = "https://api.xxsdk.example/sdk/api";
    private static XxHttpUtils instance;
    private final OkHttpClient client = new OkHttpClient();

    public static XxHttpUtils getInstance() {
        if (instance == null) {
            instance = new XxHttpUtils();
        }
        return instance;
    }

    public Request postBASE_URL() {
        return new Request(BASE_URL);
    }

    public class Request {
        private final String url;
        /**
         * TreeMap keeps keys in ascending order, which fixes the signed text. For example,
         * do=register, uname=a and pwd=b, plus appid 1 and channel_id 2, give
         * appid=1&channel_id=2&do=register&pwd=b&uname=a.
         */
        private final Map<String, String> params = new TreeMap<>();
        private okhttp3.Request request;

        Request(String url) {
            this.url = url;
        }

        public Request addDo(String value) {
            return addParams("do", value);
        }

        public Request addParams(String key, String value) {
            // A null value is stored as empty text, so its key still appears in the signed text
            // and the body. A repeated key replaces the earlier value.
            params.put(key, value == null ? "" : value);
            return this;
        }

        public Request build() {
            addParams("appid", XxBaseInfo.gAppId);
            addParams("channel_id", XxBaseInfo.gChannelId);
            StringBuilder text = new StringBuilder();
            FormBody.Builder body = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                text.append(text.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
                body.add(e.getKey(), e.getValue());
            }
            // sign goes only into the body, not into params, so it is not part of its own signed
            // text; a null app key counts as empty.
            body.add("sign", md5(text + (XxBaseInfo.gAppKey == null ? "" : XxBaseInfo.gAppKey)));
            request = new okhttp3.Request.Builder().url(url).post(body.build()).build();
            return this;
        }

        /**
         * build() must have been called first, because this sends the request that build() stored.
         */
        public <T> void execute(CallBackAdapter<T> callback) {
            client.newCall(request).enqueue(callback);
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            // %032x restores the leading zeros that BigInteger drops; without it, a digest
            // starting with byte 0x0a would give 31 characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // Any failure returns empty text instead of throwing.
            return "";
        }
    }
}
