/*
 * Init configuration filled by Gson from the keys login_mode, pay_mode, new_version and
 * wait_seconds. The helper methods turn the string codes into booleans and turn the wait into
 * milliseconds. Login mode and pay mode each reduce to a self/channel pair in which exactly one
 * value is true.
 */
package com.quatetra.sdk.internal.data;

import com.google.gson.annotations.SerializedName;

/**
 * 初始化信息
 * <li>登录模式
 * <li>支付方式
 * <li>版本信息
 * <li>等待时长
 *
 */
public class InitInfo {

    public String id;

    public String name;

    @SerializedName("login_mode")
    public String loginMode;

    @SerializedName("pay_mode")
    public String payMode;

    @SerializedName("new_version")
    public VersionInfo versionInfo;

    @SerializedName("wait_seconds")
    public String waitSeconds;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLoginMode() {
        return loginMode;
    }

    /**
     * A missing login_mode (null) also gives self mode, because equals is called on the literal
     * "2" rather than on the field.
     */
    public boolean isSelfLoginMode() {
        // 登录模式为2时使用渠道登录，其他情况使用self
        return !"2".equals(loginMode);
    }

    public boolean isChannelLoginMode() {
        return !isSelfLoginMode();
    }

    public String getPayMode() {
        return payMode;
    }

    /**
     * Same rule as login mode: null, empty or any code other than exactly "2", such as "1",
     * selects self payment.
     */
    public boolean isSelfPayMode() {
        // 支付模式为2时使用渠道支付，其他情况使用self
        return !"2".equals(payMode);
    }

    public boolean isChannelPayMode() {
        return !isSelfPayMode();
    }

    public VersionInfo getVersionInfo() {
        return versionInfo;
    }

    public String getWaitSeconds() {
        return waitSeconds;
    }

    /**
     * The seconds string is parsed as an int and multiplied in int arithmetic before widening, so
     * "5" gives 5000. A null or non-numeric value throws NumberFormatException, and values above
     * 2147483 seconds overflow before the conversion to long.
     */
    public long getWaitMillis() {
        return Integer.parseInt(waitSeconds) * 1000;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLoginMode(String loginMode) {
        this.loginMode = loginMode;
    }

    public void setPayMode(String payMode) {
        this.payMode = payMode;
    }

    public void setVersionInfo(VersionInfo versionInfo) {
        this.versionInfo = versionInfo;
    }

    public void setWaitSeconds(String waitSeconds) {
        this.waitSeconds = waitSeconds;
    }
}
