/*
 * Sends id_card and real_name with the main account's user_id and token. Success data is not
 * parsed, so msg.obj is null.
 */
package cn.gallalia.sdk_core.http.process;

import android.content.Context;

/** 提交实名认证 */
public class UploadIdCardProcess extends BaseProcess {
    public UploadIdCardProcess(Context context) {
        super(context, "id_card", null);
        putUser();
    }

    public void setIdCard(String idCard) {
        put("id_card", idCard);
    }

    public void setRealName(String realName) {
        put("real_name", realName);
    }
}
