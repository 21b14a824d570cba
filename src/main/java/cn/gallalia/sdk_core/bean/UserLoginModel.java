/*
 * Drives login and logout state through the shared UserModel and Constant flags. loginSuccess
 * stores the main account's data. smallLoginSuccess stores the sub-account's id and token, sets
 * IS_LOGIN, and then posts a certification check and an online report. The certification handler
 * either opens the real-name dialog or reports the login to the game callback and fetches notices.
 * loginCallBackData builds its result from UserModel, so those fields must be filled first.
 * Several steps call TransparencyActivity.instance, so that activity must be alive while they run.
 */
package cn.gallalia.sdk_core.bean;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.gallalia.open.UserResult;
import cn.gallalia.open.YouApiFactory;
import cn.gallalia.sdk_core.activity.TransparencyActivity;
import cn.gallalia.sdk_core.config.Constant;
import cn.gallalia.sdk_core.entity.CertificationCheckData;
import cn.gallalia.sdk_core.entity.UserLoginSuccess;
import cn.gallalia.sdk_core.entity.UserSmallLoginSuccess;
import cn.gallalia.sdk_core.http.process.CertificationCheckProcess;
import cn.gallalia.sdk_core.http.process.LoginOnProcess;
import cn.gallalia.sdk_core.http.process.NoticeProcess;
import cn.gallalia.sdk_core.toast.FloatToast;
import cn.gallalia.sdk_core.utils.LogUtil;

public class UserLoginModel {
    private static UserLoginModel instance;

    public static UserLoginModel getInstance() {
        if (instance == null) {
            instance = new UserLoginModel();
        }
        return instance;
    }

    private UserLoginModel() {
    }

    private static final String TAG = "UserLoginModel";


    /**
     * Stores only the main account's fields; the login flag and the game callback wait until a
     * sub-account logs in.
     */
    public void loginSuccess(Context context, UserLoginSuccess success) {
        UserModel.getInstance().setUserId(success.getUserId());
        UserModel.getInstance().setToken(success.getToken());
        UserModel.getInstance().setUsername(success.getAccount());
        UserModel.getInstance().setAgeStatus(success.getAgeStatus());
        UserModel.getInstance().setIdCard(success.getIdCard());
        UserModel.getInstance().setRealName(success.getRealName());
        UserModel.getInstance().setHeadImg(success.getHeadImg());
    }

    public void AddSmallUserSuccess() {
        TransparencyActivity.instance.showSmallList();
    }

    /**
     * The context is only checked for logging; a null context is still passed unchanged to the
     * calls below.
     */
    public void smallLoginSuccess(Activity context, UserSmallLoginSuccess success) {
        if (context == null) {
            LogUtil.e("context", "context==null");
        } else {
            LogUtil.e("context", context.toString());
        }
        UserModel.getInstance().setSmallId(success.getSmallId());
        UserModel.getInstance().setSmallToken(success.getToken());
        // The flag is set before either request is sent, so it stays true even if the
        // certification check fails.
        Constant.IS_LOGIN = true;
        // Both requests are posted without waiting for each other, and their replies reach
        // separate handlers in whatever order they arrive.
        new CertificationCheckProcess(context).post(CertificationCheckHandler);
        FloatToast.getInstance(context, 3000).show();
        new LoginOnProcess(context).post(LoginOnHandler);
    }

    /**
     * The online report's result is only logged: 1 is success, 0 is failure, and other values are
     * ignored.
     */
    Handler LoginOnHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    LogUtil.e(TAG, "上线成功");
                    break;
                case 0:
                    LogUtil.e(TAG, "上线失败");
                    break;
            }
            return true;
        }
    });
    /**
     * Only what 1 is handled, with a CertificationCheckData in obj; other values return false, and
     * no login result is sent from here.
     */
    Handler CertificationCheckHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    CertificationCheckData data = (CertificationCheckData) msg.obj;
                    // With status "1" and user_age_status 0 the real-name dialog opens, receiving
                    // false when is_force_real is 1 and true otherwise. Any other status, or a
                    // nonzero age status, reports the login at once and requests notices.
                    if (data.getStatus().equals("1") && data.getUser_age_status() == 0) {
                        TransparencyActivity.instance.showCertificationDialog(data.getIs_force_real() == 1 ? false : true);
                    } else {
                        loginCallBackData();
                        new NoticeProcess(data.getContext()).post(TransparencyActivity.instance.getNoticeHandler());
                    }
                    return true;
            }
            return false;
        }
    });


    /**
     * The user id reported to the game is the sub-account id, not the main account id, and the
     * result code is always 1.
     */
    public void loginCallBackData() {
        UserResult userResult = new UserResult();
        userResult.setUserId(String.valueOf(UserModel.getInstance().getSmallId()));
        userResult.setAgeStatus(UserModel.getInstance().getAgeStatus());
        userResult.setRealName(UserModel.getInstance().getRealName());
        userResult.setIdCard(UserModel.getInstance().getIdCard());
        userResult.setToken(UserModel.getInstance().getSmallToken());
        userResult.setResultCode(1);
        // If the game has not registered a login callback, nothing is reported.
        if (YouApiFactory.getYouApi().getLoginCallback() != null) {
            YouApiFactory.getYouApi().getLoginCallback().onFinish(userResult);
        }
    }

    /**
     * The application argument must be an Activity because of the cast below; any other Context
     * throws ClassCastException.
     */
    public void LogoutSuccess(Context application) {
        UserResult userResult = new UserResult();
        userResult.setUserId("");
        userResult.setAgeStatus(0);
        userResult.setRealName("");
        userResult.setIdCard("");
        userResult.setToken("");
        Constant.IS_LOGIN = false;
        if (YouApiFactory.getYouApi().getLogoutCallback() != null) {
            // The logout callback always receives SUCCESS (1).
            YouApiFactory.getYouApi().getLogoutCallback().logoutResult(Constant.SUCCESS);
        }
        YouApiFactory.getYouApi().stopFloating((Activity) application);
        TransparencyActivity.instance.closeActivity();
    }
}
