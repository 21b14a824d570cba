package com.quatetra.sdk.self.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK 持久化的标记
 */
public class QiyuPrefs {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("qy2_prefs", Context.MODE_PRIVATE);
    }

    public static boolean isPolicyAccepted(Context context) {
        return prefs(context).getBoolean("policy_accepted", false);
    }

    public static void setPolicyAccepted(Context context, boolean accepted) {
        prefs(context).edit().putBoolean("policy_accepted", accepted).apply();
    }
}
