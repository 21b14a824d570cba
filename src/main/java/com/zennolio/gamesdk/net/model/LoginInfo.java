/*
 * Built from a name and password in code, or by Gson. is_yyb has no setter, so records built in
 * code keep it at 0.
 */
package com.zennolio.gamesdk.net.model;

/**
 * 一条账号记录：账号 u、密码 p，is_yyb 为 1 表示应用宝账号
 */
public class LoginInfo {
    private String u;
    private String p;
    private int is_yyb;

    public LoginInfo(String u, String p) {
        this.u = u;
        this.p = p;
    }

    public String getU() {
        return u;
    }

    public String getP() {
        return p;
    }

    public int getIs_yyb() {
        return is_yyb;
    }
}
