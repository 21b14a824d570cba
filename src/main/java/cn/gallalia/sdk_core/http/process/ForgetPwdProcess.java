/*
 * Sends phone, code and the new pwd with no account fields, since the constructor puts none. On
 * success msg.obj is null.
 */
package cn.gallalia.sdk_core.http.process;

import android.content.Context;

/** 用手机验证码重设密码 */
public class ForgetPwdProcess extends BaseProcess {
    public ForgetPwdProcess(Context context) {
        super(context, "reset_pwd", null);
    }

    public void setPhone(String phone) {
        put("phone", phone);
    }

    public void setCode(String code) {
        put("code", code);
    }

    public void setPwd(String pwd) {
        put("pwd", pwd);
    }
}
