/*
 * Stand-in for the Bugly crash reporter that the Qiyu SDK bundles (not its code): it only records the
 * init call, so the SDK's start can be seen to reach it.
 */
package com.tencent.bugly.qiyu2.crashreport;

import android.content.Context;

public class CrashReport {

    /** The strategy of the last initCrashReport call, or null. */
    public static UserStrategy initialized;

    public static void initCrashReport(Context context, String appId, boolean debug, UserStrategy strategy) {
        initialized = strategy;
    }

    public static class UserStrategy {
        public String appChannel;
        public String appVersion;

        public UserStrategy(Context context) {
        }

        public void setAppChannel(String appChannel) {
            this.appChannel = appChannel;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }
    }
}
