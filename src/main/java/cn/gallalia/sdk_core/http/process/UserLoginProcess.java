/*
 * Sends account and pwd with no token or id fields, then parses the response into
 * UserLoginSuccess.
 */
package cn.gallalia.sdk_core.http.process;

import android.content.Context;

import cn.gallalia.sdk_core.entity.UserLoginSuccess;

/** 账号密码登录 */
public class UserLoginProcess extends BaseProcess {
    public UserLoginProcess(Context context) {
        super(context, "login", UserLoginSuccess.class);
    }

    public void setAccount(String account) {
        put("account", account);
    }

    public void setPwd(String pwd) {
        put("pwd", pwd);
    }
}
