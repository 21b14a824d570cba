package com.daldara.game.sdk.platform;

/**
 * 渠道插件回调: 1 初始化成功, 3 登录成功, 5 登录失败, 6 支付成功, 7 支付取消, 8 支付失败
 */
public interface PlatformCallBackListener {
    void callBack(int code, String msg, boolean b);
}
