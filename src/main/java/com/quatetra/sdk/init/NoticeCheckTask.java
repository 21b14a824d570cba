/*
 * Timer task that polls the user's notice list into a RedDotManager, then starts the strategy
 * check on the same manager. The two requests run independently and each calls refreshRedDot when
 * it ends, so the dot is recomputed from whatever flags are set at that moment.
 */
package com.quatetra.sdk.init;

import com.android.volley.VolleyError;
import com.quatetra.common.network.RequestListener;
import com.quatetra.sdk.channel.ChannelCache;
import com.quatetra.sdk.internal.data.Result;
import com.quatetra.sdk.internal.data.User;
import com.quatetra.sdk.self.data.Notice;

import java.util.List;
import java.util.TimerTask;

/**
 * 检查通知列表的任务
 */
public class NoticeCheckTask extends TimerTask {
    public final RedDotManager owner;
    public final User user;

    public NoticeCheckTask(RedDotManager owner, User user) {
        this.owner = owner;
        this.user = user;
    }

    @Override
    public void run() {
        ChannelCache.fetchNoticeList(user, new RequestListener() {

            @Override
            public void onFailed(VolleyError error) {
                owner.refreshRedDot();
            }

            @Override
            public void onSuccess(Object o) {
                List<Notice> list = (List<Notice>) ((Result) o).getData();
                // A null list keeps the previous notice flag; otherwise the flag starts true and
                // the first unread notice sets it false, so an empty list counts as all read.
                if (list != null) {
                    RedDotManager.setAllNoticesRead(owner, true);
                    for (Notice item : list) {
                        if (!item.isRead()) {
                            RedDotManager.setAllNoticesRead(owner, false);
                            break;
                        }
                    }
                }
                owner.refreshRedDot();
            }
        });
        owner.checkStrategies(user);
    }
}
