/*
 * Second stage of token login: receives the user info for the account from the first stage. When
 * data is present it saves the token, fills the flow's login state and continues the flow;
 * otherwise it reports failure.
 */
package com.quatetra.sdk.login2;

import com.android.volley.VolleyError;
import com.quatetra.common.network.RequestListener;
import com.quatetra.sdk.internal.data.Result;
import com.quatetra.sdk.internal.data.User;
import com.quatetra.sdk.self.data.QiyuPrefs;
import com.quatetra.sdk.self.data.UserInfo;

public class UserLoginListener extends RequestListener<Object> {
    public final LoginFlowHolder holder;
    public final User user;

    public UserLoginListener(LoginFlowHolder holder, User user) {
        this.holder = holder;
        this.user = user;
    }


    @Override
    public void onSuccess(Object object) {
        Result<UserInfo> result = (Result<UserInfo>) object;
        UserInfo data = result.getData();
        // Unlike the token stage, missing data counts as failure here, so the flow proceeds only
        // when it has both a user and that user's info.
        if (data == null) {
            holder.flow.onLoginResult(false);
        } else {
            LoginFlow flow = holder.flow;
            // getToken returns "" for a null token, so an empty string is stored rather than null.
            QiyuPrefs.setLoggedInToken(flow.host.getContext(), user.getToken());
            flow.loggedIn = true;
            flow.user = user;
            flow.userInfo = data;
            // All three fields are set before continueFlow, so the next step sees a complete
            // logged-in state.
            flow.continueFlow();
        }
    }

    @Override
    public void onFailed(VolleyError error) {
        holder.flow.onLoginResult(false);
    }
}
