/*
 * Stand-in for the HJY host SDK's settings bean (app id, app key, orientation), kept by SdkManager and
 * handed to the platform plug-in. Not the vendor's code.
 */
package com.daldara.game.sdk;

public class DaldaRaSdkSetting {
    private String appid;
    private String appkey;
    /** 0 横屏, 1 竖屏 */
    private int orientation;

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}
