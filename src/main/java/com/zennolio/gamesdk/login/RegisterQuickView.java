/*
 * Quick registration screen. Construction inflates the layout, wires the show-password box and
 * three buttons, and posts "fastreg" to fill the account and password fields with a server
 * suggestion while a loading dialog shows. A register click requires the agreement box, optionally
 * passes verification, and then posts "register" with the field texts. Success stores the session
 * in XxBaseInfo.gSessionObj and hands the account, password and session id to LoginControl. The
 * listeners and callbacks are static nested classes that hold the view and reach its private
 * fields through static accessors.
 */
package com.zennolio.gamesdk.login;

import android.app.Activity;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.zennolio.gamesdk.LoginControl;
import com.zennolio.gamesdk.callback.ClickCallback;
import com.zennolio.gamesdk.dialog.DialogManager;
import com.zennolio.gamesdk.net.http.CallBackAdapter;
import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.net.model.FastRegResult;
import com.zennolio.gamesdk.net.model.LoginReturn;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.statistics.util.ToastUtils;
import com.zennolio.gamesdk.utils.XxUtils;
import com.zennolio.gamesdk.widget.XxLoadingDialog;
import com.zennolio.logreport.LogReportUtils;
import com.zennolio.verify.listener.VerifyAfterListern;
import com.zennolio.verify.manager.VerificationCodeManager;

import java.lang.reflect.Type;

/**
 * 快速注册：服务器推荐账号和密码，注册成功后直接登录
 */
public class RegisterQuickView extends FrameLayout {

    /**
     * Set once in the constructor; used for toasts, dialogs, verification and returning to the
     * login dialog.
     */
    private Activity mActivity;
    private EditText mET_Account, mET_PassWord;
    private CheckBox mAgreement;

    public RegisterQuickView(Activity activity) {
        super(activity);
        mActivity = activity;
        // The layout and ids are resolved by name through XxUtils.addRInfo. Inflating with this as
        // root attaches the layout to this view, so findViewById on the result finds its children.
        View view = inflate(activity, XxUtils.addRInfo("layout", "xinxin_register_quick"), this);
        mET_Account = view.findViewById(XxUtils.addRInfo("id", "xinxin_register_account"));
        mET_PassWord = view.findViewById(XxUtils.addRInfo("id", "xinxin_register_password"));
        mAgreement = view.findViewById(XxUtils.addRInfo("id", "xinxin_register_cb_agreement"));
        ((CheckBox) view.findViewById(XxUtils.addRInfo("id", "xinxin_register_show_pwd"))).setOnCheckedChangeListener(new ShowPasswordListener(this));
        view.findViewById(XxUtils.addRInfo("id", "xinxin_btn_register")).setOnClickListener(new RegisterClickListener(this));
        view.findViewById(XxUtils.addRInfo("id", "xinxin_register_notice")).setOnClickListener(new NoticeClickListener(this));
        view.findViewById(XxUtils.addRInfo("id", "xinxin_register_back")).setOnClickListener(new BackClickListener(this));
        // The suggestion request starts during construction, so the fields fill in asynchronously;
        // until then they hold whatever the layout put there.
        loadSuggestedAccount(this);
    }

    /**
     * 返回账号登录
     */
    void backToLogin() {
        LoginControl.getInstance().showLoginDialog(mActivity);
    }

    /**
     * These static accessors let the static nested listeners read private fields of the view they
     * were given.
     */
    static EditText accountOf(RegisterQuickView view) {
        return view.mET_Account;
    }

    static EditText passwordOf(RegisterQuickView view) {
        return view.mET_PassWord;
    }

    static Activity activityOf(RegisterQuickView view) {
        return view.mActivity;
    }

    /**
     * 点击注册
     */
    static void onRegisterClick(RegisterQuickView view) {
        // The checks run in order: agreement, then verification, then the request. An unchecked
        // box stops with a toast before any network call.
        if (!view.mAgreement.isChecked()) {
            ToastUtils.toastShow(view.mActivity, "请先同意协议");
        } else if (VerificationCodeManager.getDefault().needVerifyByLogin()) {
            // On this path register runs only from RegisterVerifyListener.verifySuccessfully,
            // after verification passes.
            VerificationCodeManager.getDefault().initVerification(view.mActivity, new RegisterVerifyListener(view));
        } else {
            register(view);
        }
    }

    static void register(RegisterQuickView view) {
        // Field texts are sent as they stand at click time, with no local check for empty or short
        // values.
        XxHttpUtils.getInstance().postBASE_URL()
                .addDo("register")
                .addParams("uname", view.mET_Account.getText().toString())
                .addParams("pwd", view.mET_PassWord.getText().toString())
                .build()
                .execute(new RegisterCallback(view, LoginReturn.class));
    }

    /**
     * 获取推荐的账号和密码
     */
    static void loadSuggestedAccount(RegisterQuickView view) {
        // Both FastRegCallback branches cancel this loading dialog, so it closes whether the
        // request succeeds or fails.
        XxLoadingDialog.showDialogForLoading(view.mActivity, "加载中...", true);
        XxHttpUtils.getInstance().postBASE_URL()
                .addDo("fastreg")
                .build()
                .execute(new FastRegCallback(view, FastRegResult.class));
    }

    /**
     * @Package com.zennolio.gamesdk.login
     * @Description:密码显示状态
     */
    static class ShowPasswordListener implements CompoundButton.OnCheckedChangeListener{
        final RegisterQuickView registerView;
        ShowPasswordListener(RegisterQuickView registerQuickView) {
            registerView = registerQuickView;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
            // Checked shows the password as plain text through HideReturnsTransformationMethod;
            // unchecked masks it again.
            if (isChecked) {
                passwordOf(registerView)
                        .setTransformationMethod(HideReturnsTransformationMethod
                                .getInstance());
            } else {
                passwordOf(registerView)
                        .setTransformationMethod(PasswordTransformationMethod
                                .getInstance());
            }
            passwordOf(registerView).setSelection(
                    passwordOf(registerView).length()); // 设置光标定位到最后
        }
    }

    /**
     * @Package com.zennolio.gamesdk.login
     * @Description:点击事件
     */
    static class RegisterClickListener implements View.OnClickListener{
        final RegisterQuickView registerView;
        RegisterClickListener(RegisterQuickView registerQuickView) {
            registerView = registerQuickView;
        }

        @Override
        public void onClick(View v) {
            //统计点击
            LogReportUtils.getDefault().onIntervalReport("50");
            // The report is sent before the agreement check, so every click is counted, including
            // rejected ones.
            onRegisterClick(registerView);
        }
    }

    /**
     * @Package com.zennolio.gamesdk.login
     * @Description:用户须知点击事件
     */
    static class NoticeClickListener implements View.OnClickListener{
        final RegisterQuickView registerView;
         NoticeClickListener(RegisterQuickView registerQuickView) {
            registerView = registerQuickView;
        }

        /**
         * Every click opens the notice dialog, passing the outer view's activity.
         */
        @Override
        public void onClick(View v) {
            DialogManager.getDefault().showNoticeDialog(activityOf(registerView));
        }
    }

    /**
     * @Package com.zennolio.gamesdk.login
     * @Description: 点击事件
     */
    static class BackClickListener implements View.OnClickListener{
        final RegisterQuickView registerView;
        BackClickListener(RegisterQuickView registerQuickView) {
            registerView = registerQuickView;
        }

        /**
         * Every click is forwarded to the outer view's backToLogin method with no checks.
         */
        @Override
        public void onClick(View v) {
            registerView.backToLogin();
        }
    }

    /**
     * @Package com.zennolio.gamesdk.login
     * @Description: 实现VerifyAfterListern 验证成功后监听处理
     */
    static class RegisterVerifyListener implements VerifyAfterListern{
        final RegisterQuickView registerView;
        RegisterVerifyListener(RegisterQuickView registerQuickView) {
            registerView = registerQuickView;
        }

        /**
         * Success continues through the outer view's register step; failure is ignored and leaves the
         * view unchanged.
         */
        @Override
        public void verifySuccessfully() {
            register(registerView);
        }

        /**
         * Failed verification leaves the fields as they are and sends no request, so the user can
         * click again.
         */
        @Override
        public void verificationFailed() {

        }

    }

    /**
     * @Package com.zennolio.gamesdk.login
     * @Description:注册回调
     */
    static class RegisterCallback extends CallBackAdapter<LoginReturn> {
        final RegisterQuickView registerView;

        RegisterCallback(RegisterQuickView registerQuickView, Type type) {
            super(type);
            registerView = registerQuickView;
        }

        @Override
        protected void onError(int code, final String msg) {
            // Only code -100 with exactly this message counts as an already registered account; it
            // shows a retry hint and loads a new suggestion.
            if(code == -100 && "账号已被注册".equals(msg)){
                ToastUtils.toastShow(registerView.getContext(), "账号已被注册,请重新注册");
                // Reloading replaces both fields with a fresh suggested pair and shows the loading
                // dialog again.
                loadSuggestedAccount(registerView);
            }else {
                // Every other error shows the server message unchanged.
                ToastUtils.toastShow(registerView.getContext(), msg);
            }

            // The error is reported for every code, including the already-registered case.
            LogReportUtils.getDefault().onRegisterErrorReport(code, msg);
        }

        @Override
        public void onFailWithTip(int errorCode, final String msg) {
            super.onFailWithTip(errorCode, msg);
            // A dialog needs a live activity window, so nothing is shown once the activity is gone
            // or finishing.
            if(activityOf(registerView) == null || activityOf(registerView).isFinishing()){
                return;
            }
            // For errorCode 500 and msg "timeout", the content is three lines: the notice
            // sentence, 错误码：500, and timeout.
            final String content = "亲爱的玩家，您好！注册异常，如有需要请联系客服"
                    + "\n错误码：" + errorCode + "\n" + msg;
            // Both button handlers are empty, so the dialog only informs and triggers nothing.
            DialogManager.getDefault().showCommonDialog(activityOf(registerView), "登录提示", content, true, true, true, new ClickCallback() {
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
            LogReportUtils.getDefault().onRegisterSuccReport(loginReturn);
            // The session is stored globally before the hand-off. The account and password are
            // read from the fields when the response arrives, so any edits made while the request
            // ran are what get passed.
            XxBaseInfo.gSessionObj = loginReturn;
            LoginControl.getInstance().startFloatViewService(activityOf(registerView), accountOf(registerView).getText().toString(),
                    passwordOf(registerView).getText().toString(),
                    loginReturn.getSessionid(), true);
        }
    }

    /**
     * @Package com.zennolio.gamesdk.login
     * @Description:快速注册账号密码回调
     */
    static class FastRegCallback extends CallBackAdapter<FastRegResult> {
        final RegisterQuickView registerView;

        FastRegCallback(RegisterQuickView registerQuickView, Type type) {
            super(type);
            registerView = registerQuickView;
        }

        @Override
        protected void onError(int code, String msg) {
            // The loading dialog is closed before the toast, and the fields keep their previous
            // contents.
            XxLoadingDialog.cancelDialogForLoading();
            ToastUtils.toastShow(activityOf(registerView), msg);
        }

        @Override
        protected void onNext(FastRegResult fastRegResult) {
            XxLoadingDialog.cancelDialogForLoading();
            // The suggestion overwrites anything the user typed while the request was running.
            accountOf(registerView).setText(fastRegResult.getUname());
            passwordOf(registerView).setText(fastRegResult.getPwd());
        }
    }
}
