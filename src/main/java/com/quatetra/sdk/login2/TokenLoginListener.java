/*
 * First stage of token login: a response that carries a user starts a user info request, handled
 * by UserLoginListener with the same holder. A missing user or a failed request reports the result
 * to the flow directly.
 */
package com.quatetra.sdk.login2;

import com.android.volley.VolleyError;
import com.quatetra.common.network.RequestListener;
import com.quatetra.sdk.api.UserApi;
import com.quatetra.sdk.internal.data.Result;
import com.quatetra.sdk.internal.data.User;

public class TokenLoginListener extends RequestListener<Object> {
    public final LoginFlowHolder holder;

    public TokenLoginListener(LoginFlowHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(Object object) {
        // The cast is unchecked, so a response object that is not a Result throws
        // ClassCastException here.
        Result<User> result = (Result<User>) object;
        User data = result.getData();
        // Null data still reports true, unlike a failed request, which reports false.
        if (data == null) {
            // 请求成功但未返回用户
            holder.flow.onLoginResult(true);
        } else {
            UserApi.requestUserInfo(data, new UserLoginListener(holder, data));
        }
    }

    @Override
    public void onFailed(VolleyError error) {
        holder.flow.onLoginResult(false);
    }
}
