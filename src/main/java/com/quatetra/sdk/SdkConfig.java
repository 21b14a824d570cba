/*
 * Settings read from the config asset. Fields not set stay at their defaults: null strings, null
 * versionCode, false booleans and policyMode 0. The one exception is qiyuSdkBuglyEnabled, which
 * starts true.
 */
package com.quatetra.sdk;

/**
 * assets/qy2_config.json 中的配置
 */
public class SdkConfig {

    private String appId;
    private String appKey;
    private String serverKey;
    /**
     * Integer, not int, so a missing value stays null instead of 0.
     */
    private Integer versionCode;
    private boolean useWindowManagerFloatingView;
    /**
     * Defaults to true, unlike the other flags; only an explicit false turns it off.
     */
    private boolean qiyuSdkBuglyEnabled = true;
    private boolean delayRequestPermissions;
    /**
     * Plain int, so an absent value reads as 0.
     */
    private int policyMode;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getServerKey() {
        return serverKey;
    }

    public void setServerKey(String serverKey) {
        this.serverKey = serverKey;
    }

    public Integer getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(Integer versionCode) {
        this.versionCode = versionCode;
    }

    public boolean isUseWindowManagerFloatingView() {
        return useWindowManagerFloatingView;
    }

    public void setUseWindowManagerFloatingView(boolean useWindowManagerFloatingView) {
        this.useWindowManagerFloatingView = useWindowManagerFloatingView;
    }

    public boolean isQiyuSdkBuglyEnabled() {
        return qiyuSdkBuglyEnabled;
    }

    public void setQiyuSdkBuglyEnabled(boolean qiyuSdkBuglyEnabled) {
        this.qiyuSdkBuglyEnabled = qiyuSdkBuglyEnabled;
    }

    public boolean isDelayRequestPermissions() {
        return delayRequestPermissions;
    }

    public void setDelayRequestPermissions(boolean delayRequestPermissions) {
        this.delayRequestPermissions = delayRequestPermissions;
    }

    public int getPolicyMode() {
        return policyMode;
    }

    public void setPolicyMode(int policyMode) {
        this.policyMode = policyMode;
    }
}
