package com.zennolio.gamesdk;

import android.app.Activity;

public class PlatformChecker {
    private static PlatformChecker instance;

    public static PlatformChecker getInstance() {
        if (instance == null) {
            instance = new PlatformChecker();
        }
        return instance;
    }

    /**
     * Whether the game runs inside the T platform's host; this package runs standalone.
     */
    public boolean isTPlatform(Activity activity) {
        return false;
    }
}
