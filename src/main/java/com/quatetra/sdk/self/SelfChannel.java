/*
 * Channel for the SDK's own account and payment backend. init starts the Initializer, login hands
 * off to LoginFlow, and onLoginSuccess stops any running services before starting new ones. The
 * per-session services are a floating ball, a periodic notice red-dot check, a periodic single
 * sign-on check and a gift overview request. stopServices cancels both timers, detaches the ball
 * and clears session state; it runs on logout, before each login success and when the account is
 * signed in elsewhere. Role uploads and gift queries send signed POSTs with the current user's id
 * and token, while payment sends the order number.
 */
package com.quatetra.sdk.self;

import android.app.Activity;
import android.view.View;

import com.android.volley.VolleyError;
import com.quatetra.common.QiyuOrder;
import com.quatetra.common.QiyuRole;
import com.quatetra.common.internal.Channel;
import com.quatetra.common.internal.ChannelCallback;
import com.quatetra.common.network.MyVolley;
import com.quatetra.common.network.RequestListener;
import com.quatetra.sdk.SdkConfig;
import com.quatetra.sdk.core.AccountState;
import com.quatetra.sdk.h5.H5Host;
import com.quatetra.sdk.init.GiftCheckListener;
import com.quatetra.sdk.init.Initializer;
import com.quatetra.sdk.init.NoticeCheckTask;
import com.quatetra.sdk.init.OverlayPositionTask;
import com.quatetra.sdk.init.RedDotManager;
import com.quatetra.sdk.init.RoleUploadListener;
import com.quatetra.sdk.init.SdkImpl;
import com.quatetra.sdk.init.SessionInfo;
import com.quatetra.sdk.init.SingleSignOnTask;
import com.quatetra.sdk.internal.data.Result;
import com.quatetra.sdk.internal.data.User;
import com.quatetra.sdk.login2.LoginFlow;
import com.quatetra.sdk.self.data.GiftOverview;
import com.quatetra.sdk.self.data.UserInfo;
import com.quatetra.sdk.self.widget.FloatingBallView;
import com.quatetra.sdk.singlesign.ConfirmDialog;
import com.quatetra.sdk.singlesign.SingleSignDialog;
import com.quatetra.sdk.support.PassthroughListener;
import com.quatetra.sdk.support.RequestParams;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

/**
 * 自有渠道
 */
public class SelfChannel extends Channel {

    /**
     * Given to the Initializer in init and read for the floating-window mode when the ball is
     * attached.
     */
    public final SdkConfig config;

    public SelfChannel(SdkConfig config) {
        this.config = config;
    }

    @Override
    public String getSymbol() {
        return "qiyu";
    }

    @Override
    public void init(Activity activity, ChannelCallback callback) {
        super.init(activity, callback);
        new Initializer(activity, config, callback).start();
    }

    /**
     * 自有支付：向支付服务提交订单，已支付为成功，否则为失败。结果交给 SdkImpl（登录可能走第三方渠道，自有渠道未初始化）
     */
    @Override
    public void pay(Activity activity, QiyuOrder order) {
        super.pay(activity, order);
        // Only the order number goes into the map. signParams gets the same map before the
        // request, so anything it adds is sent along.
        HashMap<String, String> params = new HashMap<>();
        params.put("order_num", order.getOrderNum());
        RequestParams.signParams(params);
        MyVolley.newGsonRequest(Result.class, Map.class)
                .method(MyVolley.POST)
                .url("https://sdk-game-android.vendor.example/v1/game/order/pay")
                .params(params)
                .setListener(new RequestListener<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        ChannelCallback callback = SdkImpl.getInstance().channelCallback;
                        Result result = (Result) o;
                        Map data = (Map) result.getData();
                        // Success needs a data map whose "paid" entry is Boolean TRUE. A missing
                        // map, a missing key, or a value such as the string "true" counts as
                        // failure with the server message.
                        if (data != null && Boolean.TRUE.equals(data.get("paid"))) {
                            callback.paySuccess();
                        } else {
                            callback.payFailed(result.getMsg());
                        }
                    }

                    @Override
                    public void onFailed(VolleyError e) {
                        // Network or HTTP errors report failure with a prefixed message built from
                        // the VolleyError.
                        SdkImpl.getInstance().channelCallback.payFailed("支付失败：" + e.getMessage());
                    }
                })
                .request();
    }

    // 公告与攻略红点的检查间隔；单点登录的检查间隔
    public static final long NOTICE_CHECK_PERIOD = 60 * 1000;
    /**
     * These are 60 000 ms and 30 000 ms. The sign-on timer waits one period before its first
     * check, while the notice check runs at once.
     */
    public static final long SIGN_ON_CHECK_PERIOD = 30 * 1000;
    /**
     * Base address for role upload and gift requests; pay builds its own full address on the same
     * host.
     */
    public static final String GAME_HOST = "https://sdk-game-android.vendor.example";

    /**
     * Set by uploadRole before the request is sent; pendingUpload gets the same role at the same
     * time.
     */
    public QiyuRole role;
    public QiyuRole pendingUpload;
    /**
     * Created in startServices and set to null by stopServices, which is why the ball's red-dot
     * override checks it for null.
     */
    public AccountState accountState;
    public RedDotManager noticeIndicator;
    public int unreceivedGiftCount;
    /**
     * Holds the FloatingBallView; stopServices casts it back to FloatingBallView, and showOverlay
     * casts it to View.
     */
    public PassthroughListener overlayView;
    public SignOnCallback signOnCallback;
    /**
     * Non-null only while the sign-on check runs; the 401 handler checks it so responses after
     * stopServices are ignored.
     */
    public Timer signOnTimer;
    public final SessionInfo sessionInfo = new SessionInfo();

    /**
     * Holder handed to SingleSignOnTask so the task's responses reach the listener set in
     * startServices.
     */
    public static class SignOnCallback {
        public RequestListener<Object> listener;
    }

    public static Activity currentActivity(SelfChannel channel) {
        return channel.getActivity();
    }

    /**
     * 有保存的 token 时自动登录，否则显示登录界面（LoginFlow）
     */
    @Override
    public void login(Activity activity) {
        super.login(activity);
        LoginFlow.start(activity);
    }

    public void onLoginSuccess(User user, UserInfo userInfo) {
        // Stopping first keeps a second login from leaving the previous timers and ball running,
        // since startServices overwrites those fields.
        stopServices();
        sessionInfo.userInfo = userInfo;
        SdkImpl.getInstance().channelCallback.loginSuccess(user);
        startServices(user);
    }

    /**
     * 登录后：悬浮球（角色上传后显示）、公告与攻略红点、单点登录检查、礼包数基线
     */
    public void startServices(User user) {
        final Activity activity = getActivity();
        accountState = new AccountState();
        FloatingBallView ball = new FloatingBallView(activity) {
            @Override
            public void setRedDotVisible(boolean visible) {
                super.setRedDotVisible(visible);
                // Each red-dot change copies allStrategiesRead into accountState.unreadReady, but
                // only while both objects exist.
                if (accountState != null && noticeIndicator != null) {
                    accountState.unreadReady = noticeIndicator.allStrategiesRead;
                }
            }
        };
        ball.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity() is read at click time, not taken from the activity captured when
                // the ball was built.
                H5Host.open(getActivity());
            }
        });
        ball.attach(activity, config.isUseWindowManagerFloatingView());
        overlayView = ball;

        noticeIndicator = new RedDotManager(ball);
        // Both timers are daemon timers, so they do not keep the process alive. The notice task
        // runs immediately and then every 60 seconds.
        noticeIndicator.redDotRequested = true;
        noticeIndicator.redDotEnabled = true;
        noticeIndicator.timer = new Timer(true);
        noticeIndicator.timer.schedule(new NoticeCheckTask(noticeIndicator, user), 0, NOTICE_CHECK_PERIOD);

        signOnCallback = new SignOnCallback();
        signOnCallback.listener = new RequestListener<Object>() {
            @Override
            public void onSuccess(Object o) {
                Result result = (Result) o;
                // 401: 账号已在其他设备登录
                if (Integer.valueOf(401).equals(result.getCode()) && signOnTimer != null) {
                    onSignedInElsewhere(result.getMsg());
                }
            }
        };
        signOnTimer = new Timer(true);
        signOnTimer.schedule(new SingleSignOnTask(signOnCallback, user), SIGN_ON_CHECK_PERIOD, SIGN_ON_CHECK_PERIOD);

        // First gift request, with false; showOverlay asks again later with true.
        requestGiftOverview(new GiftCheckListener(this, false));
    }

    /**
     * 被挤下线：先停止检查，确认后重新登录，取消则提示密码可能泄露；两者都登出
     */
    public void onSignedInElsewhere(String message) {
        // Stopping first cancels the sign-on timer and clears signOnTimer, so further checks
        // cannot raise this dialog again while it shows.
        stopServices();
        final Activity activity = getActivity();
        final ConfirmDialog dialog = new ConfirmDialog(activity, message + "，是否重新登录？");
        dialog.callback = new SingleSignDialog.DialogCallback() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                // signOut logs out and notifies the game before login starts LoginFlow again.
                signOut();
                login(activity);
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
                signOut();
                // The cancel path also signs out, then shows SingleSignDialog instead of logging
                // in again.
                new SingleSignDialog(activity).show();
            }
        };
        dialog.show();
    }

    @Override
    public void logout() {
        super.logout();
        stopServices();
    }

    /**
     * H5 面板和单点登录的登出：停止服务并通知游戏
     */
    public void signOut() {
        // This calls this class's logout override, so services stop before the game is told.
        logout();
        SdkImpl.getInstance().channelCallback.logout();
    }

    public void stopServices() {
        if (noticeIndicator != null) {
            // The timer is not null-checked because startServices sets it right after creating the
            // indicator.
            noticeIndicator.timer.cancel();
            noticeIndicator = null;
        }
        if (signOnTimer != null) {
            signOnTimer.cancel();
            signOnTimer = null;
        }
        if (overlayView != null) {
            ((FloatingBallView) overlayView).detach();
            overlayView = null;
        }
        accountState = null;
        // The session keeps no user info after a stop.
        sessionInfo.userInfo = null;
    }

    @Override
    public void uploadRole(Activity activity, QiyuRole role) {
        super.uploadRole(activity, role);
        this.role = role;
        // Both fields are set before the request, so they hold the role even if the upload fails.
        pendingUpload = role;
        HashMap<String, String> params = userParams();
        params.put("server_id", String.valueOf(role.getServerId()));
        // String.valueOf turns a null server or role name into the text "null". The later fields
        // go in as returned, and HashMap accepts null values.
        params.put("server_name", String.valueOf(role.getServerName()));
        params.put("role_id", String.valueOf(role.getRoleId()));
        params.put("role_name", String.valueOf(role.getRoleName()));
        params.put("role_level", role.getRoleLevel());
        params.put("role_balance", role.getRoleBalance());
        params.put("role_vip", role.getRoleVip());
        params.put("role_party", role.getRoleParty());
        params.put("reincarnation", role.getReincarnation());
        params.put("fighting_capacity", role.getFightingCapacity());
        params.put("profession", role.getProfession());
        params.put("sex", role.getSex());
        params.put("upload_type", role.getUploadTypeString());
        RequestParams.signParams(params);
        MyVolley.newGsonRequest(Result.class, Object.class)
                .method(MyVolley.POST)
                .url(GAME_HOST + "/v1/game/role/uploadRole")
                .params(params)
                .setListener(new RoleUploadListener(this, role))
                .request();
    }

    /**
     * 角色上传成功后显示悬浮球（进入区服时移到默认位置），并检查礼包
     */
    public static void showOverlay(SelfChannel channel, boolean show, boolean joinServer) {
        Activity activity = channel.getActivity();
        // Does nothing when there is no ball (before startServices or after stopServices) or no
        // activity.
        if (channel.overlayView == null || activity == null) {
            return;
        }
        View ball = (View) channel.overlayView;
        if (!show) {
            // Hiding returns early, with no repositioning and no gift request.
            ball.setVisibility(View.GONE);
            return;
        }
        // Repositions when joining a server or when the ball is not visible yet. post runs the
        // task later, from the decor view's message queue.
        if (joinServer || ball.getVisibility() != View.VISIBLE) {
            activity.getWindow().getDecorView().post(new OverlayPositionTask(channel, activity));
        }
        channel.requestGiftOverview(new GiftCheckListener(channel, true));
    }

    public void requestGiftOverview(GiftCheckListener listener) {
        HashMap<String, String> params = userParams();
        RequestParams.signParams(params);
        MyVolley.newGsonRequest(Result.class, GiftOverview.class)
                .method(MyVolley.POST)
                .url(GAME_HOST + "/v1/game/gift/giftOverview")
                .params(params)
                .setListener(listener)
                .request();
    }

    private static HashMap<String, String> userParams() {
        // Builds the id and token pair shared by role upload and gift requests. Each call returns
        // a new map, so signing one request leaves the others untouched.
        User user = SdkImpl.getInstance().getUser();
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id_mini", String.valueOf(user.getUserMiniId()));
        params.put("token", user.getToken());
        return params;
    }
}
