/*
 * Sends phone and SMS code with no account fields and parses the response into UserLoginSuccess,
 * whose has_pwd tells whether a password exists.
 */
package cn.gallalia.sdk_core.http.process;

import android.content.Context;

import cn.gallalia.sdk_core.entity.UserLoginSuccess;

/** 手机号验证码登录，新手机号会注册一个没有密码的账号 */
public class PhoneLoginProcess extends BaseProcess {
    public PhoneLoginProcess(Context context) {
        super(context, "phone_login", UserLoginSuccess.class);
    }

    public void setPhone(String phone) {
        put("phone", phone);
    }

    public void setCode(String code) {
        put("code", code);
    }
}
