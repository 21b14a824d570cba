/*
 * Adapts the auto-login fallback listener to a login-flow action target, so the fallback and the
 * switch-account callbacks both end in one onAutoLoginEnd call.
 */
package com.quatetra.sdk.init;

import com.quatetra.sdk.login.AutoLoginFragment.FallbackListener;
import com.quatetra.sdk.login2.LoginFlow;

/**
 * 两种回调都转发给同一个处理
 */
public class CallbackForwarder implements FallbackListener {

    public final LoginFlow.ActionTarget target;

    public CallbackForwarder(LoginFlow.ActionTarget target) {
        this.target = target;
    }

    @Override
    public void onFallback() {
        target.onAutoLoginEnd();
    }

    @Override
    public void onSwitchAccount() {
        target.onAutoLoginEnd();
    }
}
