/*
 * Lazily created singleton that reads developer settings from an asset properties file and creates
 * plugin objects by reflection. createPlugin picks a class by type code, then builds it through a
 * constructor taking an Activity and passes it the SDK's context.
 */
package com.zennolio.game.sdk;

import android.app.Activity;
import android.content.Context;

import com.zennolio.gamesdk.net.service.SystemService;

import java.util.HashMap;
import java.util.Map;

public class PluginLoader {
    private static PluginLoader instance;
    private final String tag = PluginLoader.class.toString();

    private PluginLoader() {
        Map<String, Object> map = new HashMap<>();
    }

    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    public synchronized static PluginLoader getInstance() {
        if (instance == null) {
            instance = new PluginLoader();
        }
        return instance;
    }

    public XXSDKParams loadParams(Context activity) {
        String cfg = "xinxin_developer_config.properties";


        Map<String, String> p = XXSDKTools.getAssetPropConfig(activity, cfg);
        return new XXSDKParams(p);
    }


    /**
     * Types 1 and 2 each select a class; any other value leaves pluginCls null, so the reflective
     * call below fails and null is returned.
     */
    public Object createPlugin(int type) {

        Class pluginCls = null;
        try {
            if (type == 1) {
                pluginCls = Class.forName("com.a.b.c.b.a");
            } else if (type == 2) {
                pluginCls = Class.forName("com.a.b.c.b.b");
            }
        } catch (ClassNotFoundException e) {
            // A class that cannot be found is reported to the server and gives null.
            SystemService.getInstance().upErrorToServerThread(tag, PluginLoader.class + ".initPlugin(initPPlugin(int type)):" + e.getMessage().toString());
            e.printStackTrace();
            return null;
        }
        Object sdk = null;
        try {
            // If the context is not an Activity or construction throws, the exception is printed
            // and null is returned.
            sdk = pluginCls.getDeclaredConstructor(Activity.class).newInstance(XXSDK.getInstance().getContext());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return sdk;
    }

}
