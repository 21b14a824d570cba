/*
 * Holds the account returned by the password, phone and token logins, filled by Gson from the
 * response data.
 */
package cn.gallalia.sdk_core.entity;

/** 主账号登录接口返回；has_pwd 为 0 表示手机号注册的账号还没有设置密码 */
public class UserLoginSuccess {
    private int userId;
    private String token;
    private String account;
    private int ageStatus;
    private String idCard;
    private String realName;
    private String headImg;
    private int has_pwd;

    public int getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getAccount() {
        return account;
    }

    public int getAgeStatus() {
        return ageStatus;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getRealName() {
        return realName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public int getHas_pwd() {
        return has_pwd;
    }

    @Override
    public String toString() {
        // The string includes only userId, account and ageStatus; token, ID card, real name, head
        // image and has_pwd are left out.
        return "UserLoginSuccess{userId=" + userId + ", account=" + account + ", ageStatus=" + ageStatus + "}";
    }
}
