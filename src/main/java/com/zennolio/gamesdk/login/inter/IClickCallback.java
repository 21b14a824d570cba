/*
 * Two no-argument callbacks; each implementer decides what its click does.
 */
package com.zennolio.gamesdk.login.inter;

/**
 * 账号登录页切换到手机登录 / 快速注册
 */
public interface IClickCallback {
    void onClickPhoneLogin();

    void onClickRegister();
}
