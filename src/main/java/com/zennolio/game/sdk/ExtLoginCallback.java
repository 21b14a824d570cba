package com.zennolio.game.sdk;

import android.text.TextUtils;

import com.zennolio.game.sdk.verify.XxUser;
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
import java.util.List;

import org.json.JSONObject;

/**
 * Handles the ext-login response and notifies every registered UserListener.
 */
class ExtLoginCallback extends CallBackAdapter<ExtLoginResult> {
    final XXSDK this$0;
    final String val$loginType;

    ExtLoginCallback(XXSDK xxsdk, Type type, String str) {
        super(type);
        this.this$0 = xxsdk;
        this.val$loginType = str;
    }

    @Override
    protected void onError(int i, String str) {
        // The loading dialog is dismissed before either the listener or the toast runs.
        XxLoadingDialog.cancelDialogForLoading();
        // A result listener takes over error display; without one, the code and message are
        // toasted.
        if (this.this$0.mLoginForResultListern != null) {
            this.this$0.mLoginForResultListern.onError(i, str);
        } else {
            try {
                ToastUtils.toastShow(XXSDKContext.getContext(), "code=" + i + ";" + str);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        LogUtil.e("extLogin error ret is + " + i + " , msg is " + str);
    }

    @Override
    protected void onNext(ExtLoginResult extLoginResult) {
        // The result listener receives the raw result before session fallback or user building.
        if (this.this$0.mLoginForResultListern != null) {
            this.this$0.mLoginForResultListern.onSucceed(extLoginResult);
        }
        // With no session, a minimal session object is built, so the gSessionObj reads below have
        // an object to query.
        if (!com.zennolio.game.sdk.session.SessionManager.getInstance().hasSession()) {
            LoginReturn loginReturn = new LoginReturn();
            loginReturn.setUid(extLoginResult.getUserID());
            loginReturn.setRet(extLoginResult.getRet());
            loginReturn.setUname(extLoginResult.getUsername());
            XxBaseInfo.gSessionObj = loginReturn;
        }
        this.this$0.sdkUserID = extLoginResult.getThirdUserID();
        // An empty or non-numeric user id gives 0, which the check below reports.
        int userID = 0;
        try {
            userID = Integer.parseInt(extLoginResult.getUserID());
        } catch (NumberFormatException e) {
        }
        this.this$0.user = new XxUser(userID, extLoginResult.getThirdUserID(), extLoginResult.getUsername(), extLoginResult.getThirdUsername(), extLoginResult.getToken(), extLoginResult.getExtension(), extLoginResult.getBindPhone(), extLoginResult.getAdult());
        // Any failure while building extension data is swallowed, leaving those user fields unset.
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("nickName", XxBaseInfo.gSessionObj.getNickName());
            jSONObject.put("headImgUrl", XxBaseInfo.gSessionObj.getHeadimgurl());
            jSONObject.put("gender", XxBaseInfo.gSessionObj.getGender());
            jSONObject.put("isTPlatform", com.zennolio.gamesdk.PlatformChecker.getInstance().isTPlatform(XXSDKContext.getCurrentActivity()));
            this.this$0.user.setExtendParameters(jSONObject.toString());
            this.this$0.user.setType(JsonUtils.getValue(this.val$loginType, "type"));
        } catch (Exception e) {
        }
        // Only these channel ids send the register and login reports.
        if ("56".equals(XxBaseInfo.gChannelId) || (XxBaseInfo.gChannelId.equals("5005") && XxBaseInfo.isYsdk)) {
            LoginReturn loginReturn2 = new LoginReturn();
            loginReturn2.setUid(extLoginResult.getUserID());
            loginReturn2.setRet(extLoginResult.getRet());
            loginReturn2.setUname(extLoginResult.getUsername());
            LogReportUtils.getDefault().onRegisterSuccReport(loginReturn2);
            LogReportUtils.getDefault().onLoginReport(loginReturn2);
        }
        // A missing token or user id shows a toast and marks the user unsuccessful. Listeners are
        // still notified below.
        if (TextUtils.isEmpty(extLoginResult.getToken()) || userID == 0) {
            ToastUtils.toastShow(XXSDKContext.getContext(), "账号异常！请重新登录");
            this.this$0.user.setSuc(false);
        }
        for (UserListener userListener : (List<UserListener>) (List) this.this$0.listeners) {
            userListener.onSuccess(this.this$0.user);
        }
    }
}
