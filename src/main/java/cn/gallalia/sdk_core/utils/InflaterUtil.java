/*
 * Turns a resource name into its id by asking Resources in the app's own package. Each helper only
 * fixes the resource type.
 */
package cn.gallalia.sdk_core.utils;

import android.content.Context;

/**
 * 按名字查找资源 id
 */
public class InflaterUtil {

    public static int getIdByName(Context context, String type, String name) {
        // getIdentifier returns 0 when no resource has that name and type, so callers get 0 rather
        // than an exception.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayout(Context context, String name) {
        return getIdByName(context, "layout", name);
    }

    public static int getControl(Context context, String name) {
        return getIdByName(context, "id", name);
    }

    public static int getAnim(Context context, String name) {
        return getIdByName(context, "anim", name);
    }

    public static int getMipmap(Context context, String name) {
        return getIdByName(context, "mipmap", name);
    }
}
