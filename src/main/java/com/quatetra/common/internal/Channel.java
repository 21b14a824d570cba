/*
 * Base class for a channel adapter. It holds the app parameters and user credentials set by
 * callers. It also remembers the activity last passed to init, login, uploadRole, pay,
 * onNewIntent, onCreate, onStart, onResume, onBackPressed, onActivityResult or
 * onRequestPermissionsResult. Subclasses read that activity back through getActivity, so an
 * override of one of these methods should call super to keep the reference current. The splash
 * hooks return null here, leaving any splash handling to subclasses that override them.
 */
package com.quatetra.common.internal;

import android.app.Activity;
import android.content.Intent;

import com.quatetra.common.QiyuOrder;
import com.quatetra.common.QiyuRole;

import java.lang.ref.WeakReference;

public abstract class Channel implements ChannelLifecycle, ActivityLifecycle {

    public interface OnSplashFinishListener {
        void onFinish();
    }

    private String mQy2AppId;
    private String mQy2AppKey;
    private String mQy2ServerKey;
    private String mQy2UserId;
    private String mQy2UserToken;

    /**
     * Held weakly so a stored activity can still be garbage collected. The pause, stop, restart
     * and destroy callbacks and logout leave it unchanged.
     */
    private WeakReference<Activity> mActivity;

    public abstract String getSymbol();

    /**
     * 获取闪屏页的图片
     *
     * @return 图片Drawable的名字
     */
    public String getSplashDrawable() {
        return null;
    }

    /**
     * 获取闪屏页的布局
     *
     * @return 布局名
     */
    public String getSplashLayout() {
        return null;
    }

    /**
     * 如果渠道有自己的引导页，则把该Activity的Class返回即可
     *
     * @return Activity的Class
     */
    public Class<? extends Activity> getSplashActivity(OnSplashFinishListener listener) {
        // The base version ignores the listener and returns null.
        return null;
    }

    @Override
    public void init(Activity activity, ChannelCallback callback) {
        mActivity = new WeakReference<>(activity);
    }

    @Override
    public void login(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    @Override
    public void logout() {

    }

    @Override
    public void uploadRole(Activity activity, QiyuRole role) {
        mActivity = new WeakReference<>(activity);
    }

    @Override
    public void pay(Activity activity, QiyuOrder order) {
        mActivity = new WeakReference<>(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        mActivity = new WeakReference<>(activity);
    }

    @Override
    public void onCreate(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    @Override
    public void onStart(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    @Override
    public void onResume(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onBackPressed(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        mActivity = new WeakReference<>(activity);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        mActivity = new WeakReference<>(activity);
    }

    /**
     * Returns null before any activity was recorded, once the recorded activity has been
     * collected, or while it is finishing. Callers must null-check the result before using it for
     * UI.
     */
    protected Activity getActivity() {
        if (mActivity == null) {
            return null;
        }
        Activity act = mActivity.get();
        if (act == null || act.isFinishing()) {
            return null;
        }
        return act;
    }

    public String getQy2AppId() {
        return mQy2AppId;
    }

    public String getQy2AppKey() {
        return mQy2AppKey;
    }

    public String getQy2ServerKey() {
        return mQy2ServerKey;
    }

    /**
     * The three values are read back unchanged by the matching getters; nothing here checks them
     * for null.
     */
    public void setQy2Params(String appId, String appKey, String serverKey) {
        mQy2AppId = appId;
        mQy2AppKey = appKey;
        mQy2ServerKey = serverKey;
    }

    public String getQy2UserId() {
        return mQy2UserId;
    }

    public String getQy2UserToken() {
        return mQy2UserToken;
    }

    /**
     * The id is stored as text, so a null userId becomes the string "null" through String.valueOf.
     */
    public void setQy2UserInfo(Integer userId, String userToken) {
        mQy2UserId = String.valueOf(userId);
        mQy2UserToken = userToken;
    }

}
