package com.zennolio.game.sdk;

/**
 * The game's result listener: 1 init, 8 logout, 10 pay success, 11 pay fail, 33 pay cancel, 34 exit.
 */
public interface XXSDKListener {
    void onResult(int code, String msg);
}
