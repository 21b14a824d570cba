package com.zennolio.gamesdk.login;

import com.zennolio.verify.listener.VerifyAfterListern;

/**
 * @Package com.zennolio.gamesdk.login
 * @Description: 实现VerifyAfterListern 验证成功后监听处理
 */
class RegisterQuickView$xinbyte implements VerifyAfterListern{
    final RegisterQuickView registerView;
    RegisterQuickView$xinbyte(RegisterQuickView registerQuickView) {
        registerView = registerQuickView;
    }

    /**
     * Success continues through the outer view's xintry step; failure is ignored and leaves the
     * view unchanged.
     */
    @Override
    public void verifySuccessfully() {
        registerView.xintry(registerView);
    }

    @Override
    public void verificationFailed() {

    }

}
