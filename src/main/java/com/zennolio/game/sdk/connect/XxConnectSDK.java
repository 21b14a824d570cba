package com.zennolio.game.sdk.connect;

public class XxConnectSDK {
    private static XxConnectSDK instance;

    public static XxConnectSDK getInstance() {
        if (instance == null) {
            instance = new XxConnectSDK();
        }
        return instance;
    }

    /**
     * Whether the own (XinXin) account system serves login instead of a channel plug-in.
     */
    public boolean isXinXin() {
        return false;
    }
}
