package com.zennolio.gamesdk.login;

import android.view.View;

import com.zennolio.logreport.LogReportUtils;

/**
 * @Package com.zennolio.gamesdk.login
 * @Description:点击事件
 */
class RegisterQuickView$xinint implements View.OnClickListener{
    final RegisterQuickView registerView;
    RegisterQuickView$xinint(RegisterQuickView registerQuickView) {
        registerView = registerQuickView;
    }

    @Override
    public void onClick(View v) {
        //统计点击
        LogReportUtils.getDefault().onIntervalReport("50");
        registerView.xinint(registerView);
    }
}
