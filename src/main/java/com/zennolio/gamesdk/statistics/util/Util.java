package com.zennolio.gamesdk.statistics.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.zennolio.gamesdk.net.status.XxBaseInfo;

public class Util {
    /**
     * The device id sent as uuid: the OAID when known, else ANDROID_ID.
     */
    public static String getDeviceParams(Context context) {
        if (!TextUtils.isEmpty(XxBaseInfo.gOAId)) {
            return XxBaseInfo.gOAId;
        }
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
