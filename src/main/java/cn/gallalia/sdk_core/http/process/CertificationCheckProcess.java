/*
 * Sends the current small account's small_id and token, and the response data becomes
 * CertificationCheckData.
 */
package cn.gallalia.sdk_core.http.process;

import android.content.Context;

import cn.gallalia.sdk_core.entity.CertificationCheckData;

/** 小号登录后检查实名认证 */
public class CertificationCheckProcess extends BaseProcess {
    public CertificationCheckProcess(Context context) {
        super(context, "certification_check", CertificationCheckData.class);
        putSmall();
    }

    @Override
    Object parse(String data) {
        // Attaches the request's Context to the parsed result. If this throws, BaseProcess turns
        // it into a what = 0 message.
        CertificationCheckData checkData = (CertificationCheckData) super.parse(data);
        checkData.context = context;
        return checkData;
    }
}
