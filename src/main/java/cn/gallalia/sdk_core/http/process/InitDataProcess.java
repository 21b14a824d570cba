/*
 * Sends only the common fields that post adds, and returns InitData with the request's Context
 * attached after Gson parsing.
 */
package cn.gallalia.sdk_core.http.process;

import android.content.Context;

import cn.gallalia.sdk_core.entity.InitData;

/** 初始化 */
public class InitDataProcess extends BaseProcess {
    public InitDataProcess(Context context) {
        super(context, "init", InitData.class);
    }

    @Override
    Object parse(String data) {
        InitData initData = (InitData) super.parse(data);
        initData.context = context;
        return initData;
    }
}
