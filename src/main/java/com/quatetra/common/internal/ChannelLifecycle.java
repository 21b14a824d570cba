/*
 * Contract each channel implements. init hands over the ChannelCallback used to report results;
 * QiyuSdk.pay calls pay only after the order number is set.
 */
package com.quatetra.common.internal;

import android.app.Activity;

import com.quatetra.common.QiyuOrder;
import com.quatetra.common.QiyuRole;

/**
 * 渠道的初始化、登录、登出、角色上报与支付
 */
public interface ChannelLifecycle {

    void init(Activity activity, ChannelCallback callback);

    void login(Activity activity);

    void logout();

    void uploadRole(Activity activity, QiyuRole role);

    void pay(Activity activity, QiyuOrder order);
}
