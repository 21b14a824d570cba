/*
 * Decides whether a red dot shows on a view and pushes that result to it. NoticeCheckTask sets the
 * notice flag, checkStrategies sets the strategy flag, and each calls refreshRedDot afterwards.
 * The view is held weakly, so once it is gone refreshes stop and strategy responses are dropped.
 */
package com.quatetra.sdk.init;

import android.content.Context;
import android.widget.FrameLayout;

import com.quatetra.common.network.MyVolley;
import com.quatetra.common.network.RequestListener;
import com.quatetra.sdk.h5.H5Host.H5RedDotCallback;
import com.quatetra.sdk.internal.data.Result;
import com.quatetra.sdk.internal.data.User;
import com.quatetra.sdk.self.data.QiyuPrefs;
import com.quatetra.sdk.self.data.Strategies;
import com.quatetra.sdk.self.data.Strategy;
import com.quatetra.sdk.support.RequestParams;
import com.quatetra.sdk.support.PassthroughListener;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;

/**
 * 所有通知已读和是否需要显示红点
 */
public class RedDotManager {
    /**
     * Held weakly so this manager does not keep the view alive; each use checks get() for null.
     */
    public final WeakReference<PassthroughListener> viewRef;
    public RedDotListener listener;
    public Timer timer;
    public boolean redDotRequested;
    public boolean redDotEnabled;
    public boolean allNoticesRead;// 是否所有通知都已读
    public boolean allStrategiesRead;// 是否所有攻略都已读

    public RedDotManager(PassthroughListener view) {
        viewRef = new WeakReference<>(view);
    }

    /**
     * Static setters used by the notice task; each returns the value it stored.
     */
    public static boolean setAllNoticesRead(RedDotManager manager, boolean allNoticesRead) {
        manager.allNoticesRead = allNoticesRead;
        return allNoticesRead;
    }

    public static boolean setAllStrategiesRead(RedDotManager manager, boolean allStrategiesRead) {
        manager.allStrategiesRead = allStrategiesRead;
        return allStrategiesRead;
    }

    /**
     * 刷新红点
     */
    public final void refreshRedDot() {
        PassthroughListener view = viewRef.get();
        if (view == null) {
            return;
        }
        // The dot is hidden only when all four flags are true; since boolean fields start false, a
        // fresh manager shows it.
        final boolean visible = !redDotRequested || !redDotEnabled || !allNoticesRead || !allStrategiesRead;
        ((FrameLayout) (Object) view).post(new Runnable() {
            @Override
            public void run() {
                // Posted to the view so setRedDotVisible runs on its thread, since callers include
                // timer tasks.
                view.setRedDotVisible(visible);
            }
        });
    }

    public void checkStrategies(User user) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id_mini", String.valueOf(user.getUserMiniId()));
        params.put("token", user.getToken());
        params.put("type", "last_month");
        RequestParams.signParams(params);

        MyVolley.newGsonRequest(Result.class, Strategies.class).url("https://sdk-game-android.vendor.example/v1/game/game_strategy/gameStrategyList").method(1).params(params).setListener(new RequestListener<Object>() {
            @Override
            public void onSuccess(Object o) {
                Context context;
                if (viewRef.get() != null) {
                    context = ((FrameLayout) (Object) viewRef.get()).getContext();
                } else {
                    context = null;
                }
                // With no live view there is no context for reading preferences, so the response
                // is dropped and the strategy flag keeps its old value.
                if (context == null) {
                    return;
                }
                Result result = (Result) o;
                Strategies strategies = (Strategies) result.getData();
                if (strategies == null) {
                    return;
                }
                List<Strategy> strategyList = strategies.getList();
                if (strategyList == null) {
                    return;
                }
                // 已阅读的攻略id set
                Set<String> readSet = new HashSet<>();
                String strReadIds = QiyuPrefs.getReadStrategyIds(context, String.valueOf(user.getUserMiniId()));
                // Read ids are kept as one underscore-joined string, so "12_40_7" becomes the set
                // {12, 40, 7}; ids are compared as strings.
                if (strReadIds.length() > 0) {
                    String[] array = strReadIds.split("_");
                    readSet.addAll(Arrays.asList(array));
                }
                // 默认全读了，遍历攻略列表，如果有一条不在已读set中，则未全部阅读
                allStrategiesRead = true;
                // One unread strategy sets the flag false, notifies the H5 side when a listener is
                // set, and stops the loop; an empty list leaves the flag true.
                for (Strategy strategy : strategyList) {
                    if (!readSet.contains(String.valueOf(strategy.getId()))) {
                        allStrategiesRead = false;
                        if (listener != null) {
                            ((H5RedDotCallback) listener).redDotTarget.notifyH5ShowRedDot();
                        }
                        break;
                    }
                }
                refreshRedDot();
            }
        }).request();
    }

    /**
     * Has no methods; the strategy check casts a set listener to H5RedDotCallback to reach its
     * target.
     */
    public interface RedDotListener{
    }
}
