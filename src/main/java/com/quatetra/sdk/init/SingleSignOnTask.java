/*
 * Timer task that, on each run, sends a signed request with the user's mini id and token to the
 * single sign-on service. The response goes to the listener held by the given SignOnCallback. A
 * fresh parameter map is built per run, so repeated runs share no state.
 */
package com.quatetra.sdk.init;

import com.quatetra.common.network.MyVolley;
import com.quatetra.sdk.internal.data.Result;
import com.quatetra.sdk.internal.data.User;
import com.quatetra.sdk.support.RequestParams;

import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;
import com.quatetra.sdk.self.SelfChannel;

/**
 * 定时请求单点登录接口
 */
public class SingleSignOnTask extends TimerTask {
    public final SelfChannel.SignOnCallback callback;
    public final User user;

    public SingleSignOnTask(SelfChannel.SignOnCallback callback, User user) {
        this.callback = callback;
        this.user = user;
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id_mini", String.valueOf(user.getUserMiniId()));
        params.put("token", user.getToken());
        RequestParams.signParams(params);
        // The data type is Void, so the listener receives only the Result envelope.
        MyVolley.newGsonRequest(Result.class, Void.class).method(1)
                .url("https://sdk-user-android.vendor.example/v1/user/user/singleSignOn")
                .params(params)
                .setListener(callback.listener)
                .request();
    }
}
