package com.zennolio.gamesdk.login;

import com.zennolio.gamesdk.net.http.CallBackAdapter;
import com.zennolio.gamesdk.net.model.CommenHttpResult;
import com.zennolio.gamesdk.statistics.util.ToastUtils;

import java.lang.reflect.Type;

/**
 * @Package com.zennolio.gamesdk.login
 * @Description:发送验证码回调
 */
class LoginByPhoneNunView$xinfor extends CallBackAdapter<CommenHttpResult>{
    final LoginByPhoneNunView loginView;
    LoginByPhoneNunView$xinfor(LoginByPhoneNunView loginByPhoneNunView, Type type) {
        super(type);
        loginView = loginByPhoneNunView;
    }

    /**
     * The server or network message is shown as it is, and no view state changes.
     */
    @Override
    protected void onError(int code, String msg) {
        ToastUtils.toastShow(loginView.xindo(loginView), msg);
    }

    @Override
    protected void onNext(CommenHttpResult commenHttpResult) {
        // xinfor(...).xindo() runs before the result is handed back to the view; the success toast
        // comes last.
        loginView.xinfor(loginView).xindo();
        loginView.xindo(loginView, commenHttpResult);
        ToastUtils.toastShow(loginView.xindo(loginView), "发送验证码成功");
    }
}
