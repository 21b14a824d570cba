/*
 * Keeps static references to the application context and the current activity; activity lifecycle
 * callbacks registered in initContext keep them current. getContext returns the cached context,
 * and when none is cached it falls back to the current activity or else the application. Created
 * activities fill the activity and application only while these are null, and each resumed
 * activity replaces the current one.
 */
package com.zennolio.game.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.zennolio.gamesdk.utils.LogUtil;

public class XXSDKContext {
    /**
     * Set by created callbacks only while null, and replaced on every resume, so it holds the most
     * recently resumed activity.
     */
    private static Activity mActivity;
    private static Application application = null;

    private static Context context = null;

    /**
     * Caches the application context and registers the activity listener; until it runs, no
     * activity or application is tracked.
     */
    public static synchronized void initContext(Application application) {
        context = application.getApplicationContext();
        application.registerActivityLifecycleCallbacks(new SDKActivityLifecycleListener());
    }


    /**
     * A cached context is returned unchanged; after initContext it is the application context, so
     * the fallbacks apply only when nothing has been cached.
     */
    public static Context getContext() {
        if (context == null) {
            // The current activity is preferred; the application is only known once an activity
            // callback has stored it.
            if (mActivity == null)
                context = application.getApplicationContext();
            else
                context = mActivity;
        }
        return context;
    }

    public static Activity getCurrentActivity() {
        return mActivity;
    }

    private static class SimpleActivityCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            // Same rules as the registered listener: fill the application and the first activity
            // only if they are still unset.
            if (application == null) {
                application = activity.getApplication();
            }
            if (mActivity == null) {
                mActivity = activity;
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (application == null) {
                application = activity.getApplication();
            }
            // Each resume replaces the current activity and logs its class name.
            mActivity = activity;
            LogUtil.i(mActivity.getClass().getName());
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }

    private static class SDKActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // The application is taken from the first activity that reports, if it is not already
            // known.
            if (application == null)
                application = activity.getApplication();
            if (null == mActivity)
                mActivity = activity;
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (application == null)
                application = activity.getApplication();
            // A resumed activity always becomes current, so getCurrentActivity follows the
            // foreground activity; the activity's toString is logged.
            mActivity = activity;
            LogUtil.i(mActivity.toString());
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }
}
