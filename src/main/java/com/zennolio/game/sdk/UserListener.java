/*
 * Callback that receives the logged-in user, or an error code and message.
 */
package com.zennolio.game.sdk;

import com.zennolio.game.sdk.verify.XxUser;

public interface UserListener {
    void onSuccess(XxUser user);

    void onError(int code, String msg);
}
