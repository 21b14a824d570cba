/*
 * Drives the account login dialog. showLoginDialog builds or reuses a non-cancelable Dialog tied
 * to the activity. The IClickCallback methods then swap the dialog's content for the phone-login
 * or quick-register view. startFloatViewService finishes a login by saving the account, closing
 * the dialogs and passing a JSON payload to XXSDK.onLoginResult. mLoginDialog is the shared state,
 * so showLoginDialog must run before either click callback.
 */
package com.zennolio.gamesdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.zennolio.game.sdk.XXSDK;
import com.zennolio.gamesdk.login.LoginByAccountView;
import com.zennolio.gamesdk.login.LoginByPhoneNunView;
import com.zennolio.gamesdk.login.RegisterQuickView;
import com.zennolio.gamesdk.login.inter.IClickCallback;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.statistics.util.Util;
import com.zennolio.gamesdk.utils.LoginInfoUtils;
import com.zennolio.gamesdk.utils.SPUtils;
import com.zennolio.gamesdk.utils.XxUtils;
import com.zennolio.gamesdk.widget.XxLoadingDialog;

import org.json.JSONObject;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * 自有账号登录：登录框（账号登录、手机登录、快速注册），登录成功后保存账号、关闭登录框，并把会话交给XXSDK
 */
public class LoginControl implements IClickCallback {
    private static LoginControl instance;
    private Dialog mLoginDialog;

    public static LoginControl getInstance() {
        if (instance == null) {
            instance = new LoginControl();
        }
        return instance;
    }

    /**
     * 显示账号登录页；勾选过自动登录且记住了账号和密码时，直接以保存的账号和密码登录
     */
    public void showLoginDialog(Activity activity) {
        // A new Dialog is made when none exists or the old one belongs to another activity;
        // otherwise the same dialog only gets fresh content.
        if (mLoginDialog == null || mLoginDialog.getOwnerActivity() != activity) {
            mLoginDialog = new Dialog(activity);
            mLoginDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mLoginDialog.setOwnerActivity(activity);
            mLoginDialog.setCancelable(false);
        }
        LoginByAccountView view = new LoginByAccountView(activity, this);
        mLoginDialog.setContentView(view);
        mLoginDialog.show();
        // The password field is looked up after setContentView. Auto-login runs only when the
        // isautologin preference is true and the field already holds at least one character.
        TextView password = view.findViewById(XxUtils.addRInfo("id", "xinxin_account_login_password"));
        if (SPUtils.get(activity, "isautologin", false) && password.length() > 0) {
            view.startLogin();
        }
    }

    @Override
    public void onClickPhoneLogin() {
        // Needs the dialog created by showLoginDialog, and builds the new view on that dialog's
        // owner activity.
        mLoginDialog.setContentView(new LoginByPhoneNunView(mLoginDialog.getOwnerActivity()));
    }

    @Override
    public void onClickRegister() {
        mLoginDialog.setContentView(new RegisterQuickView(mLoginDialog.getOwnerActivity()));
    }

    /**
     * Overload without a session id, so the longer form falls back to the global session's id.
     */
    public void startFloatViewService(Context context, String uname, String psd, boolean remember) {
        startFloatViewService(context, uname, psd, null, remember);
    }

    /**
     * 登录成功：记住账号（勾选记住密码时连同密码的md5），关闭登录框，再用会话向服务器换取XXSDK用户
     */
    public void startFloatViewService(Context context, String uname, String psd, String sessionId, boolean remember) {
        // An explicit sessionId wins. Otherwise the global session's id is used, and with neither,
        // accessToken gets no value.
        if (sessionId == null && XxBaseInfo.gSessionObj != null) {
            sessionId = XxBaseInfo.gSessionObj.getSessionid();
        }
        // 32位的密码已是md5，再次登录时以type 2提交
        LoginInfoUtils.addLoginInfoToSDCard(context, uname, psd.length() == 32 ? psd : md5(psd), remember);
        // The loading and login dialogs close before the result is passed on. mLoginDialog is
        // cleared, so the next showLoginDialog builds a new dialog.
        XxLoadingDialog.cancelDialogForLoading();
        if (mLoginDialog != null) {
            mLoginDialog.dismiss();
            mLoginDialog = null;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("userId", uname);
            json.put("accessToken", sessionId);
            json.put("uuid", Util.getDeviceParams(context));
            json.put("type", "xinxin");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The payload carries userId, accessToken, uuid and the fixed type xinxin, and XXSDK
        // receives it as a string.
        XXSDK.getInstance().onLoginResult(json.toString());
    }

    /**
     * Returns the lowercase hex MD5 of the text's UTF-8 bytes. On any exception the text comes
     * back unchanged.
     */
    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            // Signum 1 makes BigInteger read the digest as positive, and %032x restores leading
            // zeros; for example, a digest starting with byte 0x0a gives "0a…" rather than "a…".
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return text;
        }
    }
}
