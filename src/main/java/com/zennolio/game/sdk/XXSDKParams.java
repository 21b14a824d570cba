package com.zennolio.game.sdk;

import java.util.Map;

/**
 * The developer properties read from assets by PluginLoader.
 */
public class XXSDKParams {
    private final Map<String, String> configs;

    public XXSDKParams(Map<String, String> configs) {
        this.configs = configs;
    }
}
