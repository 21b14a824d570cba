package com.zennolio.game.sdk.connect;

import com.zennolio.gamesdk.net.status.XxBaseInfo;

public class XxConnectSDK {
    private static XxConnectSDK instance;

    public static XxConnectSDK getInstance() {
        if (instance == null) {
            instance = new XxConnectSDK();
        }
        return instance;
    }

    /**
     * Whether the own (XinXin) account system serves login instead of a channel plug-in: the game
     * runs on the SDK's own channel, the default 67 that initAppInfo sets when none is configured.
     */
    public boolean isXinXin() {
        return "67".equals(XxBaseInfo.gChannelId);
    }
}
