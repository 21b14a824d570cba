package com.zennolio.gamesdk.login;

import com.zennolio.verify.listener.VerifyAfterListern;

/**
 * @Package com.zennolio.gamesdk.login
 * @Description: 实现VerifyAfterListern 验证成功后监听处理
 */
class LoginByPhoneNunView$xinif implements VerifyAfterListern{
    final LoginByPhoneNunView loginView;
    LoginByPhoneNunView$xinif(LoginByPhoneNunView loginByPhoneNunView) {
        loginView = loginByPhoneNunView;
    }

    /**
     * Only success moves on to the outer view's xinif step; a failed verification does nothing
     * here.
     */
    @Override
    public void verifySuccessfully() {
        loginView.xinif(loginView);
    }

    @Override
    public void verificationFailed() {
    }
}
