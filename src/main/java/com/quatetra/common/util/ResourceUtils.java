/*
 * Turns a resource name into its integer id at run time in the app's own package, so SDK code can
 * use layouts and views without the generated R class.
 */
package com.quatetra.common.util;

import android.content.Context;

/**
 * 按名字查找资源 id
 */
public class ResourceUtils {

    private static int get(Context context, String name, String type) {
        // getIdentifier returns 0 when no resource of that name and type exists; callers get 0
        // back, not an exception.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return get(context, name, "id");
    }

    public static int getString(Context context, String name) {
        return get(context, name, "string");
    }

    public static int getDrawable(Context context, String name) {
        return get(context, name, "drawable");
    }

    public static int getLayout(Context context, String name) {
        return get(context, name, "layout");
    }
}
