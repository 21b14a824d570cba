/*
 * Two static helpers: one loads a properties asset into a map of strings, the other reports
 * whether an active network is connected.
 */
package com.zennolio.game.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class XXSDKTools {

    /**
     * Reads a .properties file from assets; a missing file gives an empty map.
     */
    public static Map<String, String> getAssetPropConfig(Context context, String assetPath) {
        Map<String, String> map = new HashMap<>();
        // try-with-resources closes the stream even when load throws.
        try (InputStream in = context.getAssets().open(assetPath)) {
            Properties pro = new Properties();
            pro.load(in);
            for (String key : pro.stringPropertyNames()) {
                map.put(key, pro.getProperty(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager and a missing active network both lead to false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
