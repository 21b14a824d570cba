package com.zennolio.gamesdk.utils;

import org.json.JSONObject;

public class JsonUtils {
    /**
     * The key's value as text; "" when the key is absent or the text is not JSON.
     */
    public static String getValue(String json, String key) {
        try {
            return new JSONObject(json).optString(key);
        } catch (Exception e) {
            return "";
        }
    }
}
