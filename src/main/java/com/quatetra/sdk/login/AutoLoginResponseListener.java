/*
 * Handles the auto-login response. A network error or empty user data fails the login, and a
 * returned user starts the user-info request handled by UserInfoListener. Results reach the
 * fragment by casting the controller's host.
 */
package com.quatetra.sdk.login;

import com.android.volley.VolleyError;
import com.quatetra.common.network.RequestListener;
import com.quatetra.sdk.api.UserApi;
import com.quatetra.sdk.internal.data.Result;
import com.quatetra.sdk.internal.data.User;

public class AutoLoginResponseListener extends RequestListener<Object> {

    public final AutoLoginController controller;

    public AutoLoginResponseListener(AutoLoginController controller) {
        this.controller = controller;
    }

    @Override
    public void onFailed(VolleyError error) {
        ((AutoLoginFragment) controller.host).onAutoLoginFailed(false);
    }

    @Override
    public void onSuccess(Object response) {
        User user = (User) ((Result) response).getData();
        // An empty user forces the failure, which clears the saved token.
        if (user == null) {
            ((AutoLoginFragment) controller.host).onAutoLoginFailed(true);
        } else {
            UserApi.requestUserInfo(user, new UserInfoListener(controller, user));
        }
    }
}
