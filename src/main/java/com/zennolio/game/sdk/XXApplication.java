/*
 * Application subclass that runs the parent handling of the create, attach and
 * configuration-change events, logs each one, and then passes it to the XXSDK singleton.
 */
package com.zennolio.game.sdk;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.zennolio.gamesdk.utils.LogUtil;
import com.yu.sdkapi.ApiApplication;

public class XXApplication extends ApiApplication {


    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("xinxin","application onAppCreate");
        XXSDK.getInstance().onAppCreate(this);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Log.i("xinxin","application attachBaseContext");
        // attachBaseContext runs before onCreate, so the SDK gets the base context before its
        // onAppCreate call.
        XXSDK.getInstance().onAppAttachBaseContext(this,base);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i("xinxin","application onConfigurationChanged");
        XXSDK.getInstance().onAppConfigurationChanged(this,newConfig);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Termination is only logged; the SDK is not told.
        LogUtil.i("application onTerminate");
    }
}
