/*
 * Holds the small-account id and token that Gson fills from the small_login response.
 */
package cn.gallalia.sdk_core.entity;

/** 小号登录接口返回 */
public class UserSmallLoginSuccess {
    private int smallId;
    private String token;

    public int getSmallId() {
        return smallId;
    }

    public String getToken() {
        return token;
    }
}
