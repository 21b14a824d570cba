/*
 * Lazily created singleton that reports whether a login session exists by checking the shared
 * XxBaseInfo.gSessionObj field for null.
 */
package com.zennolio.game.sdk.session;

import com.zennolio.gamesdk.net.status.XxBaseInfo;

public class SessionManager {
    private static SessionManager instance;

    public static SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    public boolean hasSession() {
        return XxBaseInfo.gSessionObj != null;
    }
}
