/*
 * Saves values in one private SharedPreferences file, booleans as booleans and anything else as
 * text, and reads back only booleans, so get suits keys written with a Boolean.
 */
package com.zennolio.gamesdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {
    private static final String FILE_NAME = "xinxin_sp";

    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else {
            // Numbers and other objects become their String.valueOf text; a null object is stored
            // as "null".
            editor.putString(key, String.valueOf(object));
        }
        editor.apply();
    }

    public static boolean get(Context context, String key, boolean defaultValue) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }
}
