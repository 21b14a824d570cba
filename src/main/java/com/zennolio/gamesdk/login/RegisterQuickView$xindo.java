package com.zennolio.gamesdk.login;

import com.zennolio.gamesdk.net.http.CallBackAdapter;
import com.zennolio.gamesdk.net.model.FastRegResult;
import com.zennolio.gamesdk.statistics.util.ToastUtils;
import com.zennolio.gamesdk.widget.XxLoadingDialog;

import java.lang.reflect.Type;

/**
 * @Package com.zennolio.gamesdk.login
 * @Description:快速注册账号密码回调
 */
class RegisterQuickView$xindo extends CallBackAdapter<FastRegResult> {
    final RegisterQuickView registerView;

    RegisterQuickView$xindo(RegisterQuickView registerQuickView, Type type) {
        super(type);
        registerView = registerQuickView;
    }

    @Override
    protected void onError(int code, String msg) {
        // The loading dialog is closed on both paths, so it never stays open after the request
        // ends.
        XxLoadingDialog.cancelDialogForLoading();
        ToastUtils.toastShow(registerView.xinfor(registerView), msg);
    }

    @Override
    protected void onNext(FastRegResult fastRegResult) {
        XxLoadingDialog.cancelDialogForLoading();
        // The two fields are filled with the generated name and password.
        registerView.xindo(registerView).setText(fastRegResult.getUname());
        registerView.xinif(registerView).setText(fastRegResult.getPwd());
    }
}
