/*
 * Sends a signed user-info request for a logged-in user.
 */
package com.quatetra.sdk.api;

import com.quatetra.common.network.MyVolley;
import com.quatetra.common.network.RequestListener;
import com.quatetra.sdk.internal.data.Result;
import com.quatetra.sdk.internal.data.User;
import com.quatetra.sdk.self.data.UserInfo;
import com.quatetra.sdk.support.RequestParams;

import java.util.HashMap;

/**
 * 用户接口
 */
public class UserApi {

    /**
     * Fetches the UserInfo of a logged-in user; the listener gets a Result&lt;UserInfo&gt;.
     */
    public static void requestUserInfo(User user, RequestListener<Object> listener) {
        HashMap<String, String> params = new HashMap<>();
        // The session is identified by the user's mini id and token, both sent as form fields.
        params.put("user_id_mini", String.valueOf(user.getUserMiniId()));
        params.put("token", user.getToken());
        // Signing comes after both fields are put.
        RequestParams.signParams(params);
        // The listener's Object is the Result whose data Gson decoded as UserInfo; it must be
        // cast.
        MyVolley.newGsonRequest(Result.class, UserInfo.class)
                .method(MyVolley.POST)
                .url("https://sdk-user-android.example/v1/user/user/userInfo")
                .params(params)
                .setListener(listener)
                .request();
    }
}
