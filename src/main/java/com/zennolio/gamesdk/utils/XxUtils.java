/*
 * Looks up resource ids by type and name in the SDK context's package, and converts dp to whole
 * pixels.
 */
package com.zennolio.gamesdk.utils;

import android.content.Context;

import com.zennolio.game.sdk.XXSDKContext;

public class XxUtils {

    /**
     * 按名字查找资源id
     */
    public static int addRInfo(String type, String name) {
        Context context = XXSDKContext.getContext();
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to nearest: 3 dp at density 1.5 gives 4.5 + 0.5 =
        // 5.0, cast to 5.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
