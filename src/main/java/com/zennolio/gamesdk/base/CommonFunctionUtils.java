package com.zennolio.gamesdk.base;

import android.content.Context;

/**
 * Distribution agent and site of this package; a package not handed out by an agent has "0".
 */
public class CommonFunctionUtils {
    public static String getAgentId(Context context) {
        return "0";
    }

    public static String getSiteId(Context context) {
        return "0";
    }
}
