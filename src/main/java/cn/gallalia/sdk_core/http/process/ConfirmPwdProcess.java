/*
 * Sends pwd and confirm_pwd with the main account's user_id and token. Success carries no parsed
 * object, so msg.obj is null.
 */
package cn.gallalia.sdk_core.http.process;

import android.content.Context;

/** 手机号登录后设置密码 */
public class ConfirmPwdProcess extends BaseProcess {
    public ConfirmPwdProcess(Context context) {
        super(context, "set_pwd", null);
        putUser();
    }

    public void setPwd(String pwd) {
        put("pwd", pwd);
    }

    public void setConfirm_pwd(String confirm_pwd) {
        put("confirm_pwd", confirm_pwd);
    }
}
