/*
 * Phone-number login view shown inside the login dialog. Each click first reads the trimmed phone
 * number. Back returns to the account page, and a number whose length is not 11 stops with a
 * toast. Send-code posts sendcode; login needs the agreement checked and a prior successful send,
 * and it runs an extra verification first when needVerifyByLogin is true. The static nested
 * listeners reach the view's private state only through activityOf, countDownOf and setCodeResult.
 * A successful login replaces the global session and hands off to
 * LoginControl.startFloatViewService.
 */
package com.zennolio.gamesdk.login;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.zennolio.game.sdk.XXSDKContext;
import com.zennolio.gamesdk.LoginControl;
import com.zennolio.gamesdk.dialog.DialogManager;
import com.zennolio.gamesdk.dialog.xinthrows.CountDownCallback;
import com.zennolio.gamesdk.net.http.CallBackAdapter;
import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.net.model.CommenHttpResult;
import com.zennolio.gamesdk.net.model.LoginReturn;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.statistics.util.ToastUtils;
import com.zennolio.gamesdk.utils.LogUtil;
import com.zennolio.gamesdk.utils.XxUtils;
import com.zennolio.logreport.LogReportUtils;
import com.zennolio.verify.listener.VerifyAfterListern;
import com.zennolio.verify.manager.VerificationCodeManager;

import java.lang.reflect.Type;

/**
 * 手机号登录：发送验证码，用验证码登录
 */
public class LoginByPhoneNunView extends FrameLayout implements View.OnClickListener {

    /**
     * Kept for toasts and dialogs, since the callbacks run after the constructor and need the
     * hosting activity.
     */
    private Activity mActivity;
    private EditText mET_Phone, mET_Code;
    private Button mSendCode, mLogin;
    private CheckBox mAgreement;
    private View mBack;
    /**
     * Set from a successful send-code response, and a non-null value is what lets login proceed.
     * setCodeResult in SendCodeCallback is its only writer, so a later failed send leaves the
     * earlier value in place.
     */
    private CommenHttpResult mCodeResult;

    /**
     * 发送成功后60秒内不能再次发送
     */
    private final CountDownCallback mCountDown = new CountDownCallback() {
        @Override
        public void onCodeSent() {
            // The button is disabled first, so taps during the 60 seconds send no request and
            // start no second timer.
            mSendCode.setEnabled(false);
            // Runs for 60000 ms and ticks every 1000 ms. The label shows whole seconds through
            // integer division; for example, 59999 ms remaining displays 59s.
            new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    mSendCode.setText(millisUntilFinished / 1000 + "s");
                }

                @Override
                public void onFinish() {
                    // When the timer ends, the button is enabled again and its original label
                    // restored.
                    mSendCode.setEnabled(true);
                    mSendCode.setText("获取验证码");
                }
            }.start();
        }
    };

    /**
     * The constructor resolves every widget by resource name and wires all listeners, so clicks
     * work as soon as the view is attached.
     */
    public LoginByPhoneNunView(Activity activity) {
        super(activity);
        mActivity = activity;
        // With this as the root, inflate attaches the layout to this FrameLayout and returns it,
        // so the lookups below search this view's children.
        View view = inflate(activity, XxUtils.addRInfo("layout", "xinxin_login_phone"), this);
        mET_Phone = view.findViewById(XxUtils.addRInfo("id", "xinxin_phone_number"));
        mET_Code = view.findViewById(XxUtils.addRInfo("id", "xinxin_phone_code"));
        mSendCode = view.findViewById(XxUtils.addRInfo("id", "xinxin_phone_send_code"));
        mLogin = view.findViewById(XxUtils.addRInfo("id", "xinxin_phone_btn_login"));
        mAgreement = view.findViewById(XxUtils.addRInfo("id", "xinxin_phone_cb_agreement"));
        mBack = view.findViewById(XxUtils.addRInfo("id", "xinxin_phone_back"));
        // The agreement label opens the notice dialog; the checkbox itself is read only when login
        // is tapped.
        view.findViewById(XxUtils.addRInfo("id", "xinxin_phone_agreement")).setOnClickListener(new NoticeClickListener(this));
        mSendCode.setOnClickListener(this);
        mLogin.setOnClickListener(this);
        mBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The phone is read on every click, but back is handled before the number is validated, so
        // back works with an empty field.
        String phone = mET_Phone.getText().toString().trim();
        if (v == mBack) {
            LoginControl.getInstance().showLoginDialog(mActivity);
        } else if (phone.length() != 11) {
            ToastUtils.toastShow(mActivity, "请输入正确的手机号");
        } else if (v == mSendCode) {
            // Sending a code needs only a number of the right length, not the agreement checkbox.
            XxHttpUtils.getInstance().postBASE_URL()
                    .addDo("sendcode")
                    .addParams("phone", phone)
                    .build()
                    .execute(new SendCodeCallback(this, CommenHttpResult.class));
        } else if (v == mLogin) {
            // Checks run in a fixed order: agreement, then a previous successful send, then the
            // optional extra verification.
            if (!mAgreement.isChecked()) {
                ToastUtils.toastShow(mActivity, "请先同意协议");
            } else if (mCodeResult == null) {
                ToastUtils.toastShow(mActivity, "请先获取验证码");
            } else if (VerificationCodeManager.getDefault().needVerifyByLogin()) {
                // On this path loginWithCode runs only from LoginVerifyListener after verification
                // succeeds.
                VerificationCodeManager.getDefault().initVerification(mActivity, new LoginVerifyListener(this));
            } else {
                loginWithCode(this);
            }
        }
    }

    /**
     * Package-level accessors let the static nested classes use the view's private fields through
     * an explicit view reference.
     */
    static Activity activityOf(LoginByPhoneNunView view) {
        return view.mActivity;
    }

    static CountDownCallback countDownOf(LoginByPhoneNunView view) {
        return view.mCountDown;
    }

    /**
     * Called only from SendCodeCallback.onNext after a send succeeds.
     */
    static void setCodeResult(LoginByPhoneNunView view, CommenHttpResult result) {
        view.mCodeResult = result;
    }

    /**
     * 用验证码登录
     */
    static void loginWithCode(LoginByPhoneNunView view) {
        // Phone and code are read from the fields at call time, so any edits made during
        // verification are what gets sent. An empty code field is still posted.
        XxHttpUtils.getInstance().postBASE_URL()
                .addDo("phonelogin")
                .addParams("phone", view.mET_Phone.getText().toString().trim())
                .addParams("code", view.mET_Code.getText().toString().trim())
                .build()
                .execute(new LoginCallback(view, LoginReturn.class));
    }

    /**
     * @Package com.zennolio.gamesdk.login
     * @Description:用户须知点击事件
     */
    static class NoticeClickListener implements View.OnClickListener{
        final LoginByPhoneNunView loginView;
        NoticeClickListener(LoginByPhoneNunView loginByPhoneNunView) {
            loginView = loginByPhoneNunView;
        }

        /**
         * Every click opens the notice dialog, passing the outer view's activity.
         */
        @Override
        public void onClick(View v) {
            DialogManager.getDefault().showNoticeDialog(activityOf(loginView));
        }
    }

    /**
     * @Package com.zennolio.gamesdk.login
     * @Description:发送验证码回调
     */
    static class SendCodeCallback extends CallBackAdapter<CommenHttpResult>{
        final LoginByPhoneNunView loginView;
        /**
         * Holds the view so the response can start the countdown and store the result on it.
         */
        SendCodeCallback(LoginByPhoneNunView loginByPhoneNunView, Type type) {
            super(type);
            loginView = loginByPhoneNunView;
        }

        /**
         * The server or network message is shown as it is, and no view state changes.
         */
        @Override
        protected void onError(int code, String msg) {
            ToastUtils.toastShow(activityOf(loginView), msg);
        }

        @Override
        protected void onNext(CommenHttpResult commenHttpResult) {
            // The countdown starts before the result is handed back to the view; the success toast comes
            // last.
            countDownOf(loginView).onCodeSent();
            setCodeResult(loginView, commenHttpResult);
            ToastUtils.toastShow(activityOf(loginView), "发送验证码成功");
        }
    }

    /**
     * @Package com.zennolio.gamesdk.login
     * @Description: 实现VerifyAfterListern 验证成功后监听处理
     */
    static class LoginVerifyListener implements VerifyAfterListern{
        final LoginByPhoneNunView loginView;
        LoginVerifyListener(LoginByPhoneNunView loginByPhoneNunView) {
            loginView = loginByPhoneNunView;
        }

        /**
         * Only success moves on to the outer view's loginWithCode step; a failed verification does
         * nothing here.
         */
        @Override
        public void verifySuccessfully() {
            loginWithCode(loginView);
        }

        @Override
        public void verificationFailed() {
        }
    }

    /**
     * @Package com.zennolio.gamesdk.login
     * @Description: 登录回调
     */
    static class LoginCallback extends CallBackAdapter<LoginReturn>{
        final LoginByPhoneNunView loginView;
        LoginCallback(LoginByPhoneNunView loginByPhoneNunView, Type type) {
            super(type);
            loginView = loginByPhoneNunView;
        }

        @Override
        protected void onError(int code, String msg) {
            // phonelogin errors are toasted as given, and the view stays in place for another try.
            ToastUtils.toastShow(activityOf(loginView), msg);
        }

        @Override
        protected void onNext(LoginReturn loginReturn) {
            // The whole LoginReturn is logged through its toString.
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

        /**
         * On this error path only is_sm_pop and the sm_ fields are read. No toast is shown and the
         * session is not changed.
         */
        @Override
        public void onErrorBySm(LoginReturn loginReturn) {
            // The prevention tips dialog appears only when is_sm_pop equals 1; any other value shows
            // nothing.
            if(loginReturn.getIs_sm_pop() == 1){
                // The message and button text come straight from the response, and an empty button
                // text falls back to the dialog's default label.
                DialogManager.getDefault().showPreventIndulgenceTipsDialog(loginReturn.getSm_buttons(), loginReturn.getSm_message());
            }
        }
    }
}
