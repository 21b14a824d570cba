/*
 * Because fail is overridden, both a failed code and a network error deliver an empty NoticeData
 * instead of a message string.
 */
package cn.gallalia.sdk_core.http.process;

import android.content.Context;

import cn.gallalia.sdk_core.entity.NoticeData;

/** 公告；失败时也给一个不显示的 NoticeData */
public class NoticeProcess extends BaseProcess {
    public NoticeProcess(Context context) {
        super(context, "notice", NoticeData.class);
    }

    @Override
    Object fail(String msg) {
        return new NoticeData();
    }
}
