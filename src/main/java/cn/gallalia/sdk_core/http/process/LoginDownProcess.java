/*
 * Reports the current small account going offline, signed with its small_id and token.
 */
package cn.gallalia.sdk_core.http.process;

import android.content.Context;

/** 下线上报 */
public class LoginDownProcess extends BaseProcess {
    public LoginDownProcess(Context context) {
        super(context, "offline", null);
        putSmall();
    }
}
