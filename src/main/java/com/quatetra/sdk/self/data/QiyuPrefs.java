/*
 * Static accessors for SDK flags, login data and per-user read lists, all kept in one private
 * SharedPreferences file. Each getter reads with a fixed default, and each setter writes through
 * apply, which updates memory at once and saves to disk later.
 */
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
        // False until first set, so a fresh install counts as not accepted.
        return prefs(context).getBoolean("policy_accepted", false);
    }

    public static void setPolicyAccepted(Context context, boolean accepted) {
        prefs(context).edit().putBoolean("policy_accepted", accepted).apply();
    }

    /**
     * null 清除保存的登录 token
     */
    public static void setLoggedInToken(Context context, String token) {
        prefs(context).edit().putString("logged_in_token", token).apply();
    }

    public static String getLoggedInToken(Context context) {
        // Returns null when no token is stored.
        return prefs(context).getString("logged_in_token", null);
    }

    public static void setLoggedInUsername(Context context, String username) {
        prefs(context).edit().putString("logged_in_username", username).apply();
    }

    public static String getLoggedInUsername(Context context) {
        // Unlike the token, a missing username reads as an empty string.
        return prefs(context).getString("logged_in_username", "");
    }

    public static void setPrivacyPolicyCanceled(Context context, boolean canceled) {
        prefs(context).edit().putBoolean("privacy_policy_canceled", canceled).apply();
    }

    public static boolean isPrivacyPolicyCanceled(Context context) {
        return prefs(context).getBoolean("privacy_policy_canceled", false);
    }

    /**
     * 该用户已读攻略的 id，以 "_" 连接，没有时为 ""
     */
    public static String getReadStrategyIds(Context context, String userId) {
        // The key is built per user: user 42 reads read_strategy_ids_42, so users do not share
        // read lists, and a null userId gives read_strategy_ids_null.
        return prefs(context).getString("read_strategy_ids_" + userId, "");
    }

    public static void setReadStrategyIds(Context context, String userId, String ids) {
        // No joining or checking happens here; the string is stored exactly as passed.
        prefs(context).edit().putString("read_strategy_ids_" + userId, ids).apply();
    }
}
