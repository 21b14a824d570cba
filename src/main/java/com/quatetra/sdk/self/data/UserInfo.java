package com.quatetra.sdk.self.data;

/**
 * <p>用户信息（user info 接口返回）
 */
public class UserInfo {

    /**
     * 显示在自动登录界面的账号名
     */
    public String username;
}
