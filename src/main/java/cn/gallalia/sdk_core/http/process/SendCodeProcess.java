/*
 * Sends only the phone number plus the common fields; success has no parsed object.
 */
package cn.gallalia.sdk_core.http.process;

import android.content.Context;

/** 发送短信验证码 */
public class SendCodeProcess extends BaseProcess {
    public SendCodeProcess(Context context) {
        super(context, "sms", null);
    }

    public void setPhone(String phone) {
        put("phone", phone);
    }
}
