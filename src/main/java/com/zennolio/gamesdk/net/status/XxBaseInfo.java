package com.zennolio.gamesdk.net.status;

import com.zennolio.gamesdk.net.model.LoginReturn;

/**
 * Global SDK state: the game's app info from meta-data, the session and the device id.
 */
public class XxBaseInfo {
    public static LoginReturn gSessionObj;
    public static String gAppId;
    public static String gAppKey;
    public static String gChannelId;
    public static boolean isYsdk;
    public static boolean SDK_ENTER_BY_URL;
    public static String gOAId;
    // No meta-data sets these: the default logo style, and the agreement box starts unchecked.
    public static String gXinxinLogo = "xinxin";
    public static int gAgreementChecked = 0;
}
