package com.zennolio.gamesdk.login;

import com.zennolio.gamesdk.callback.ClickCallback;
import com.zennolio.gamesdk.dialog.DialogManager;
import com.zennolio.gamesdk.net.http.CallBackAdapter;
import com.zennolio.gamesdk.net.model.LoginReturn;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.statistics.util.ToastUtils;
import com.zennolio.gamesdk.LoginControl;
import com.zennolio.logreport.LogReportUtils;

import java.lang.reflect.Type;

/**
 * @Package com.zennolio.gamesdk.login
 * @Description:注册回调
 */
class RegisterQuickView$xintry extends CallBackAdapter<LoginReturn> {
    final RegisterQuickView registerView;

    RegisterQuickView$xintry(RegisterQuickView registerQuickView, Type type) {
        super(type);
        registerView = registerQuickView;
    }

    @Override
    protected void onError(int code, final String msg) {
        // Only code -100 with exactly this message counts as an already registered account; it
        // shows a retry hint and calls xinnew.
        if(code == -100 && "账号已被注册".equals(msg)){
            ToastUtils.toastShow(registerView.getContext(), "账号已被注册,请重新注册");
            registerView.xinnew(registerView);
        }else {
            ToastUtils.toastShow(registerView.getContext(), msg);
        }

        // Every error is reported, whichever toast was shown.
        LogReportUtils.getDefault().onRegisterErrorReport(code, msg);
    }

    @Override
    public void onFailWithTip(int errorCode, final String msg) {
        super.onFailWithTip(errorCode, msg);
        // No dialog is shown when the activity is null or already finishing.
        if(registerView.xinfor(registerView) == null || registerView.xinfor(registerView).isFinishing()){
            return;
        }
        // For example, errorCode 500 and msg "x" give the fixed text, then "错误码：500", then "x",
        // each on its own line.
        final String content = "亲爱的玩家，您好！注册异常，如有需要请联系客服"
                + "\n错误码：" + errorCode + "\n" + msg;
        DialogManager.getDefault().showCommonDialog(registerView.xinfor(registerView), "登录提示", content, true, true, true, new ClickCallback() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
            }
        });
    }

    @Override
    protected void onNext(LoginReturn loginReturn) {
        // Registration success is reported first; login then proceeds with the typed name and
        // password plus the new session id.
        LogReportUtils.getDefault().onRegisterSuccReport(loginReturn);
        XxBaseInfo.gSessionObj = loginReturn;
        LoginControl.getInstance().startFloatViewService(registerView.xinfor(registerView), registerView.xindo(registerView).getText().toString(),
                registerView.xinif(registerView).getText().toString(),
                loginReturn.getSessionid(), true);
    }
}
