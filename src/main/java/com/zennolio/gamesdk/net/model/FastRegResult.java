/*
 * Gson model for the generated account; either field stays null when absent.
 */
package com.zennolio.gamesdk.net.model;

/**
 * 快速注册推荐的账号和密码
 */
public class FastRegResult {
    private String uname;
    private String pwd;

    public String getUname() {
        return uname;
    }

    public String getPwd() {
        return pwd;
    }
}
