package com.zennolio.game.sdk;

import com.zennolio.gamesdk.net.model.ExtLoginResult;

/**
 * Receives the raw ext-login result; when set, ext-login errors go here instead of a toast.
 */
public interface LoginForResultListener {
    void onSucceed(ExtLoginResult result);

    void onError(int code, String msg);
}
