/*
 * Static wrappers over android.util.Log that write only while the public isDebug flag is true, as
 * it is by default. Every message goes under one shared tag made from a fixed prefix and
 * Constant.VERSION_NAME, with the caller's tag put in front of the text, so e("X", "boom") logs
 * "X:boom".
 */
package cn.gallalia.sdk_core.utils;

import android.util.Log;

import cn.gallalia.sdk_core.config.Constant;

public class LogUtil {
    public static boolean isDebug = true;
    private static final String TAG = "YouSDK" + Constant.VERSION_NAME;

    public static void i(String tag, String msg) {
        if (isDebug)
            Log.i(TAG, getExtraInfoWithTag(tag, msg));
    }

    public static void d(String tag, String msg) {
        if (isDebug)
            Log.d(TAG, getExtraInfoWithTag(tag, msg));
    }

    public static void w(String tag, String msg) {
        if (isDebug)
            Log.w(TAG, getExtraInfoWithTag(tag, msg));
    }

    public static void e(String tag, String msg) {
        if (isDebug)
            Log.e(TAG, getExtraInfoWithTag(tag, msg));
    }

    public static void v(String tag, String msg) {
        if (isDebug)
            Log.v(TAG, getExtraInfoWithTag(tag, msg));
    }

    private static String getExtraInfoWithTag(String tag, String msg) {
        return tag + ":" + msg;
    }

}
