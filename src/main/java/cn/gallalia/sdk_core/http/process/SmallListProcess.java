/*
 * Fetches the main account's small accounts using its user_id and token.
 */
package cn.gallalia.sdk_core.http.process;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import cn.gallalia.sdk_core.entity.UserSmallAccount;

import java.util.List;

/** 小号列表，msg.obj 为 List<UserSmallAccount> */
public class SmallListProcess extends BaseProcess {
    public SmallListProcess(Context context) {
        super(context, "small_list", null);
        putUser();
    }

    @Override
    Object parse(String data) {
        // parse is overridden because the data is a JSON array, which the single Class in
        // BaseProcess cannot describe. The TypeToken keeps the element type.
        return new Gson().fromJson(data, new TypeToken<List<UserSmallAccount>>() {
        }.getType());
    }
}
