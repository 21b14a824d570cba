/*
 * Sends the installed source_version with the common fields and attaches the request's Context to
 * the parsed UpdataData.
 */
package cn.gallalia.sdk_core.http.process;

import android.content.Context;

import cn.gallalia.sdk_core.entity.UpdataData;
import cn.gallalia.sdk_core.utils.ChannelAndGameUtil;

/** 检查更新 */
public class UpdateProcess extends BaseProcess {
    public UpdateProcess(Context context) {
        super(context, "update", UpdataData.class);
        // The version is put in the constructor, so it is read once when the object is created,
        // not at post time.
        put("source_version", ChannelAndGameUtil.getInstance().getSource_version());
    }

    @Override
    Object parse(String data) {
        UpdataData updataData = (UpdataData) super.parse(data);
        updataData.context = context;
        return updataData;
    }
}
