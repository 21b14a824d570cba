/*
 * Static helpers that read the app's manifest meta-data and label, and check whether the caller
 * runs on the main thread.
 */
package com.quatetra.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.util.Log;

public class ApplicationUtils {

    private static final String TAG = "ApplicationUtils";

    /**
     * Returns "" only when the package lookup fails. A key that is absent from the meta-data, or
     * no meta-data at all, yields the text "null".
     */
    public static String getMetaData(Context context, String name) {
        String value = "";
        PackageManager pm = context.getPackageManager();
        String pkgName = context.getPackageName();
        try {
            ApplicationInfo info = pm.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
            // The bundle value may be of any type, so numbers and booleans are also returned as
            // text.
            value = String.valueOf(info.metaData == null ? null : info.metaData.get(name));
        } catch (PackageManager.NameNotFoundException e) {
            Log.d(TAG, "getMetaData: NameNotFoundException: name=" + name);
        }
        return value;
    }

    public static String getAppName(Context context) {
        String ret = "";
        PackageManager pm = context.getPackageManager();
        try {
            // Any failure, including a null label, leaves the empty string as the result.
            ret = pm.getApplicationLabel(context.getApplicationInfo()).toString();
        } catch (Throwable ignored) {

        }
        return ret;
    }

    public static boolean isMainThread() {
        // True only on the thread that owns the main Looper.
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

}
