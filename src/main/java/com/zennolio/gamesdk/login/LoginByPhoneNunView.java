package com.zennolio.gamesdk.login;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.zennolio.gamesdk.LoginControl;
import com.zennolio.gamesdk.dialog.xinthrows.xindo_2;
import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.net.model.CommenHttpResult;
import com.zennolio.gamesdk.net.model.LoginReturn;
import com.zennolio.gamesdk.statistics.util.ToastUtils;
import com.zennolio.gamesdk.utils.XxUtils;
import com.zennolio.verify.manager.VerificationCodeManager;

/**
 * 手机号登录：发送验证码，用验证码登录
 */
public class LoginByPhoneNunView extends FrameLayout implements View.OnClickListener {

    private Activity mActivity;
    private EditText mET_Phone, mET_Code;
    private Button mSendCode, mLogin;
    private CheckBox mAgreement;
    private View mBack;
    private CommenHttpResult mCodeResult;

    /**
     * 发送成功后60秒内不能再次发送
     */
    private final xindo_2 mCountDown = new xindo_2() {
        @Override
        public void xindo() {
            mSendCode.setEnabled(false);
            new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    mSendCode.setText(millisUntilFinished / 1000 + "s");
                }

                @Override
                public void onFinish() {
                    mSendCode.setEnabled(true);
                    mSendCode.setText("获取验证码");
                }
            }.start();
        }
    };

    public LoginByPhoneNunView(Activity activity) {
        super(activity);
        mActivity = activity;
        View view = inflate(activity, XxUtils.addRInfo("layout", "xinxin_login_phone"), this);
        mET_Phone = view.findViewById(XxUtils.addRInfo("id", "xinxin_phone_number"));
        mET_Code = view.findViewById(XxUtils.addRInfo("id", "xinxin_phone_code"));
        mSendCode = view.findViewById(XxUtils.addRInfo("id", "xinxin_phone_send_code"));
        mLogin = view.findViewById(XxUtils.addRInfo("id", "xinxin_phone_btn_login"));
        mAgreement = view.findViewById(XxUtils.addRInfo("id", "xinxin_phone_cb_agreement"));
        mBack = view.findViewById(XxUtils.addRInfo("id", "xinxin_phone_back"));
        view.findViewById(XxUtils.addRInfo("id", "xinxin_phone_agreement")).setOnClickListener(new LoginByPhoneNunView$xindo(this));
        mSendCode.setOnClickListener(this);
        mLogin.setOnClickListener(this);
        mBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String phone = mET_Phone.getText().toString().trim();
        if (v == mBack) {
            LoginControl.getInstance().showLoginDialog(mActivity);
        } else if (phone.length() != 11) {
            ToastUtils.toastShow(mActivity, "请输入正确的手机号");
        } else if (v == mSendCode) {
            XxHttpUtils.getInstance().postBASE_URL()
                    .addDo("sendcode")
                    .addParams("phone", phone)
                    .build()
                    .execute(new LoginByPhoneNunView$xinfor(this, CommenHttpResult.class));
        } else if (v == mLogin) {
            if (!mAgreement.isChecked()) {
                ToastUtils.toastShow(mActivity, "请先同意协议");
            } else if (mCodeResult == null) {
                ToastUtils.toastShow(mActivity, "请先获取验证码");
            } else if (VerificationCodeManager.getDefault().needVerifyByLogin()) {
                VerificationCodeManager.getDefault().initVerification(mActivity, new LoginByPhoneNunView$xinif(this));
            } else {
                xinif(this);
            }
        }
    }

    static Activity xindo(LoginByPhoneNunView view) {
        return view.mActivity;
    }

    static xindo_2 xinfor(LoginByPhoneNunView view) {
        return view.mCountDown;
    }

    static void xindo(LoginByPhoneNunView view, CommenHttpResult result) {
        view.mCodeResult = result;
    }

    /**
     * 用验证码登录
     */
    static void xinif(LoginByPhoneNunView view) {
        XxHttpUtils.getInstance().postBASE_URL()
                .addDo("phonelogin")
                .addParams("phone", view.mET_Phone.getText().toString().trim())
                .addParams("code", view.mET_Code.getText().toString().trim())
                .build()
                .execute(new LoginByPhoneNunView$xinint(view, LoginReturn.class));
    }
}
