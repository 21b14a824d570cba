/*
 * Sends the current small_id and token to the online path; msg.obj is null on success.
 */
package cn.gallalia.sdk_core.http.process;

import android.content.Context;

/** 上线上报 */
public class LoginOnProcess extends BaseProcess {
    public LoginOnProcess(Context context) {
        super(context, "online", null);
        putSmall();
    }
}
