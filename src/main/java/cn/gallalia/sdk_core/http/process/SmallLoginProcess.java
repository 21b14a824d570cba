/*
 * Logs into one small account using the main account's user_id and token plus the chosen small_id
 * as a decimal string.
 */
package cn.gallalia.sdk_core.http.process;

import android.content.Context;

import cn.gallalia.sdk_core.entity.UserSmallLoginSuccess;

/** 选择小号登录 */
public class SmallLoginProcess extends BaseProcess {
    public SmallLoginProcess(Context context) {
        super(context, "small_login", UserSmallLoginSuccess.class);
        putUser();
    }

    public void setSmallId(int smallId) {
        put("small_id", String.valueOf(smallId));
    }
}
