/*
 * Reads and writes single values in one private preferences file. Every call looks the file up
 * through the given Context, so any Context of the app reaches the same file.
 */
package cn.gallalia.sdk_core.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.gallalia.sdk_core.config.Constant;

/**
 * 本地存储，文件名 Constant.SP_NAME。getString 的默认值是 ""。
 */
public class SharedPreferencesUtil {

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(Constant.SP_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static String getString(Context context, String key) {
        return sp(context).getString(key, "");
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply updates the in-memory values at once and writes to disk in the background. A
        // following get therefore sees the new value, but the result of the disk write is not
        // reported.
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }
}
