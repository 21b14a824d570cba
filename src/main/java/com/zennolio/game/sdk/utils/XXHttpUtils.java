/*
 * Reads typed values from the application's manifest meta-data. Each getter fetches the bundle
 * again through getMetaData, which returns an empty Bundle when there is no meta-data or when the
 * lookup throws.
 */
package com.zennolio.game.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the application's meta-data; an absent key gives 0, null or false.
 */
public class XXHttpUtils {

    private static Bundle getMetaData(Context context) {
        try {
            Bundle data = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // Android leaves metaData null when the manifest declares none, so the empty Bundle
            // keeps every getter from dereferencing null.
            return data == null ? new Bundle() : data;
        } catch (Exception e) {
            e.printStackTrace();
            return new Bundle();
        }
    }

    public static int getIntFromMateData(Context context, String key) {
        return getMetaData(context).getInt(key);
    }

    public static String getStringFromMateData(Context context, String key) {
        return getMetaData(context).getString(key);
    }

    public static boolean getBooleanFromMateData(Context context, String key) {
        return getMetaData(context).getBoolean(key);
    }
}
