/*
 * Sends the stored main-account user_id and token from UserModel and parses the result into
 * UserLoginSuccess.
 */
package cn.gallalia.sdk_core.http.process;

import android.content.Context;

import cn.gallalia.sdk_core.entity.UserLoginSuccess;

/** 用保存的 user_id 和 token 自动登录 */
public class UserAutoLoginProcess extends BaseProcess {
    public UserAutoLoginProcess(Context context) {
        super(context, "token_login", UserLoginSuccess.class);
        putUser();
    }
}
