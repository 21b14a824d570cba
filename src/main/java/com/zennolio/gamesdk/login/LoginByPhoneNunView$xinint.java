package com.zennolio.gamesdk.login;

import com.zennolio.game.sdk.XXSDKContext;
import com.zennolio.gamesdk.dialog.DialogManager;
import com.zennolio.gamesdk.net.http.CallBackAdapter;
import com.zennolio.gamesdk.net.model.LoginReturn;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.statistics.util.ToastUtils;
import com.zennolio.gamesdk.utils.LogUtil;
import com.zennolio.gamesdk.LoginControl;
import com.zennolio.logreport.LogReportUtils;

import java.lang.reflect.Type;

/**
 * @Package com.zennolio.gamesdk.login
 * @Description: 登录回调
 */
class LoginByPhoneNunView$xinint extends CallBackAdapter<LoginReturn>{
    final LoginByPhoneNunView loginView;
    LoginByPhoneNunView$xinint(LoginByPhoneNunView loginByPhoneNunView, Type type) {
        super(type);
        loginView = loginByPhoneNunView;
    }

    @Override
    protected void onError(int code, String msg) {
        ToastUtils.toastShow(loginView.xindo(loginView), msg);
    }

    @Override
    protected void onNext(LoginReturn loginReturn) {
        LogUtil.i("loginReturn:" + loginReturn.toString());
        // The login result replaces the global session before anything reads it, and is_account_up
        // is always set to 1.
        XxBaseInfo.gSessionObj = loginReturn;
        XxBaseInfo.gSessionObj.setIs_account_up(1);
        // Login continues on the current activity with the returned name and p, and the report is
        // sent last.
        LoginControl.getInstance().startFloatViewService(XXSDKContext.getCurrentActivity(), loginReturn.getUname(),
                loginReturn.getP(), true);
        //统计登录
        LogReportUtils.getDefault().onLoginReport(loginReturn);
    }

    @Override
    public void onErrorBySm(LoginReturn loginReturn) {
        // The prevention tips dialog appears only when is_sm_pop equals 1; any other value shows
        // nothing.
        if(loginReturn.getIs_sm_pop() == 1){
            DialogManager.getDefault().showPreventIndulgenceTipsDialog(loginReturn.getSm_buttons(), loginReturn.getSm_message());
        }
    }
}
