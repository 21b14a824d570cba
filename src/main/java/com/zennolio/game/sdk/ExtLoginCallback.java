/*
 * Handles the server reply to an external login. On failure it closes the loading dialog and sends
 * the error to the result listener, or shows a toast if there is no listener. On success it sets a
 * minimal shared session object when none exists, builds an XxUser on the SDK and adds profile
 * data from that session object. It then sends channel-specific report events and passes the user
 * to each registered UserListener. Both handlers write into the given XXSDK instance and into
 * static XxBaseInfo state.
 */
package com.zennolio.game.sdk;

import android.text.TextUtils;

import com.zennolio.game.sdk.session.SessionManager;
import com.zennolio.game.sdk.verify.XxUser;
import com.zennolio.gamesdk.PlatformChecker;
import com.zennolio.gamesdk.net.http.CallBackAdapter;
import com.zennolio.gamesdk.net.model.ExtLoginResult;
import com.zennolio.gamesdk.net.model.LoginReturn;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.statistics.util.ToastUtils;
import com.zennolio.gamesdk.utils.JsonUtils;
import com.zennolio.gamesdk.utils.LogUtil;
import com.zennolio.gamesdk.widget.XxLoadingDialog;
import com.zennolio.logreport.LogReportUtils;

import java.lang.reflect.Type;

import org.json.JSONObject;

class ExtLoginCallback extends CallBackAdapter<ExtLoginResult> {
    final XXSDK sdk;
    final String loginType;

    ExtLoginCallback(XXSDK xxsdk, Type type, String loginType) {
        super(type);
        this.sdk = xxsdk;
        this.loginType = loginType;
    }

    @Override
    protected void onError(int code, String msg) {
        // The dialog is closed first, so it goes away whether the error reaches a listener or only
        // a toast.
        XxLoadingDialog.cancelDialogForLoading();
        // A result listener takes the error in place of the toast; the error is logged in both
        // cases.
        if (this.sdk.mLoginForResultListern != null) {
            this.sdk.mLoginForResultListern.onError(code, msg);
        } else {
            try {
                ToastUtils.toastShow(XXSDKContext.getContext(), "code=" + code + ";" + msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        LogUtil.e("extLogin error ret is + " + code + " , msg is " + msg);
    }

    @Override
    protected void onNext(ExtLoginResult extLoginResult) {
        if (this.sdk.mLoginForResultListern != null) {
            this.sdk.mLoginForResultListern.onSucceed(extLoginResult);
        }
        // Without an existing session, a LoginReturn holding only uid, ret and username is stored,
        // so the profile reads below have an object to read; its nickname, head image and gender
        // are not set here.
        if (!SessionManager.getInstance().hasSession()) {
            LoginReturn loginReturn = new LoginReturn();
            loginReturn.setUid(extLoginResult.getUserID());
            loginReturn.setRet(extLoginResult.getRet());
            loginReturn.setUname(extLoginResult.getUsername());
            XxBaseInfo.gSessionObj = loginReturn;
        }
        this.sdk.sdkUserID = extLoginResult.getThirdUserID();
        // An empty or non-numeric user id gives 0, which the check below reports.
        int userID = 0;
        try {
            userID = Integer.parseInt(extLoginResult.getUserID());
        } catch (NumberFormatException e) {
        }
        this.sdk.user = new XxUser(userID, extLoginResult.getThirdUserID(), extLoginResult.getUsername(), extLoginResult.getThirdUsername(), extLoginResult.getToken(), extLoginResult.getExtension(), extLoginResult.getBindPhone(), extLoginResult.getAdult());
        // Any exception while building the extras is swallowed, which leaves the user without
        // extend parameters or type.
        try {
            JSONObject extendParameters = new JSONObject();
            extendParameters.put("nickName", XxBaseInfo.gSessionObj.getNickName());
            extendParameters.put("headImgUrl", XxBaseInfo.gSessionObj.getHeadimgurl());
            extendParameters.put("gender", XxBaseInfo.gSessionObj.getGender());
            extendParameters.put("isTPlatform", PlatformChecker.getInstance().isTPlatform(XXSDKContext.getCurrentActivity()));
            this.sdk.user.setExtendParameters(extendParameters.toString());
            this.sdk.user.setType(JsonUtils.getValue(this.loginType, "type"));
        } catch (Exception e) {
        }
        // Channel 56, or channel 5005 when isYsdk is true, sends both a register report and a
        // login report from the same minimal LoginReturn.
        if ("56".equals(XxBaseInfo.gChannelId) || (XxBaseInfo.gChannelId.equals("5005") && XxBaseInfo.isYsdk)) {
            LoginReturn reportReturn = new LoginReturn();
            reportReturn.setUid(extLoginResult.getUserID());
            reportReturn.setRet(extLoginResult.getRet());
            reportReturn.setUname(extLoginResult.getUsername());
            LogReportUtils.getDefault().onRegisterSuccReport(reportReturn);
            LogReportUtils.getDefault().onLoginReport(reportReturn);
        }
        // A missing token or a user id of 0 only marks the user unsuccessful and shows a toast;
        // the listeners below are still called with that user.
        if (TextUtils.isEmpty(extLoginResult.getToken()) || userID == 0) {
            ToastUtils.toastShow(XXSDKContext.getContext(), "账号异常！请重新登录");
            this.sdk.user.setSuc(false);
        }
        for (UserListener userListener : this.sdk.listeners) {
            userListener.onSuccess(this.sdk.user);
        }
    }
}
