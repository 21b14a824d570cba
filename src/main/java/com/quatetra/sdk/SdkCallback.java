/*
 * Results the SDK reports back to the game, one method per event.
 */
package com.quatetra.sdk;

/**
 * 游戏接收 SDK 结果的回调
 */
public interface SdkCallback {

    void onInitResult(boolean isSuccess);

    void onLogin(Integer userId, String token);

    void onLogout();

    void onPayResult(PayResult result);

    void onExit();
}
