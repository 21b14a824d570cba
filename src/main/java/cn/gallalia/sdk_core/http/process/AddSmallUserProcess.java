/*
 * Adds a small account under the main account's user_id and token; success carries no parsed
 * object.
 */
package cn.gallalia.sdk_core.http.process;

import android.content.Context;

/** 添加小号 */
public class AddSmallUserProcess extends BaseProcess {
    public AddSmallUserProcess(Context context) {
        super(context, "small_add", null);
        putUser();
    }

    public void setNickName(String nickName) {
        put("nickname", nickName);
    }
}
