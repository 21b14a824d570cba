package com.zennolio.gamesdk.login;

import android.view.View;

import com.zennolio.gamesdk.dialog.DialogManager;

/**
 * @Package com.zennolio.gamesdk.login
 * @Description:用户须知点击事件
 */
 class RegisterQuickView$xinfor implements View.OnClickListener{
    final RegisterQuickView registerView;
     RegisterQuickView$xinfor(RegisterQuickView registerQuickView) {
        registerView = registerQuickView;
    }

    /**
     * Every click opens the notice dialog, passing the object the outer view returns from xinfor.
     */
    @Override
    public void onClick(View v) {
        DialogManager.getDefault().showNoticeDialog(registerView.xinfor(registerView));
    }
}
