/*
 * Completes auto-login once the user-info request returns. On success it saves the user's token,
 * fills the fragment's pending fields and calls finishIfReady. An error or empty info reports a
 * non-forced failure.
 */
package com.quatetra.sdk.login;

import com.android.volley.VolleyError;
import com.quatetra.common.network.RequestListener;
import com.quatetra.sdk.internal.data.Result;
import com.quatetra.sdk.internal.data.User;
import com.quatetra.sdk.self.data.QiyuPrefs;
import com.quatetra.sdk.self.data.UserInfo;

public class UserInfoListener extends RequestListener<Object> {

    public final AutoLoginController controller;
    public final User user;

    public UserInfoListener(AutoLoginController controller, User user) {
        this.controller = controller;
        this.user = user;
    }

    @Override
    public void onFailed(VolleyError error) {
        ((AutoLoginFragment) controller.host).onAutoLoginFailed(false);
    }

    @Override
    public void onSuccess(Object response) {
        UserInfo userInfo = (UserInfo) ((Result) response).getData();
        if (userInfo == null) {
            ((AutoLoginFragment) controller.host).onAutoLoginFailed(false);
        } else {
            AutoLoginFragment fragment = (AutoLoginFragment) controller.host;
            // The token is stored only at this point, after both requests have succeeded.
            QiyuPrefs.setLoggedInToken(fragment.progressView.getContext(), user.getToken());
            fragment.tokenSaved = true;
            fragment.pendingUser = user;
            fragment.pendingUserInfo = userInfo;
            // The pending fields must be set first, because finishIfReady passes them straight to
            // the callback. It reports success here only if the 3-second timer has already set
            // infoReady.
            fragment.finishIfReady();
        }
    }
}
