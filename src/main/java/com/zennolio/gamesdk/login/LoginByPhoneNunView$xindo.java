package com.zennolio.gamesdk.login;

import android.view.View;

import com.zennolio.gamesdk.dialog.DialogManager;

/**
 * @Package com.zennolio.gamesdk.login
 * @Description:用户须知点击事件
 */
class LoginByPhoneNunView$xindo implements View.OnClickListener{
    final LoginByPhoneNunView loginView;
    LoginByPhoneNunView$xindo(LoginByPhoneNunView loginByPhoneNunView) {
        loginView = loginByPhoneNunView;
    }

    /**
     * Every click opens the notice dialog, passing the object the outer view returns from xindo.
     */
    @Override
    public void onClick(View v) {
        DialogManager.getDefault().showNoticeDialog(loginView.xindo(loginView));
    }
}
