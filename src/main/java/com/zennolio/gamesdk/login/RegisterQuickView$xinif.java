package com.zennolio.gamesdk.login;

import android.view.View;

/**
 * @Package com.zennolio.gamesdk.login
 * @Description: 点击事件
 */
class RegisterQuickView$xinif implements View.OnClickListener{
    final RegisterQuickView registerView;
    RegisterQuickView$xinif(RegisterQuickView registerQuickView) {
        registerView = registerQuickView;
    }

    /**
     * Every click is forwarded to the outer view's xinif method with no checks.
     */
    @Override
    public void onClick(View v) {
        registerView.xinif();
    }
}
