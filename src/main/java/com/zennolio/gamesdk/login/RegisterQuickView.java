package com.zennolio.gamesdk.login;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.zennolio.gamesdk.LoginControl;
import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.net.model.FastRegResult;
import com.zennolio.gamesdk.net.model.LoginReturn;
import com.zennolio.gamesdk.statistics.util.ToastUtils;
import com.zennolio.gamesdk.utils.XxUtils;
import com.zennolio.gamesdk.widget.XxLoadingDialog;
import com.zennolio.verify.manager.VerificationCodeManager;

/**
 * 快速注册：服务器推荐账号和密码，注册成功后直接登录
 */
public class RegisterQuickView extends FrameLayout {

    private Activity mActivity;
    private EditText mET_Account, mET_PassWord;
    private CheckBox mAgreement;

    public RegisterQuickView(Activity activity) {
        super(activity);
        mActivity = activity;
        View view = inflate(activity, XxUtils.addRInfo("layout", "xinxin_register_quick"), this);
        mET_Account = view.findViewById(XxUtils.addRInfo("id", "xinxin_register_account"));
        mET_PassWord = view.findViewById(XxUtils.addRInfo("id", "xinxin_register_password"));
        mAgreement = view.findViewById(XxUtils.addRInfo("id", "xinxin_register_cb_agreement"));
        ((CheckBox) view.findViewById(XxUtils.addRInfo("id", "xinxin_register_show_pwd"))).setOnCheckedChangeListener(new RegisterQuickView$xinnew(this));
        view.findViewById(XxUtils.addRInfo("id", "xinxin_btn_register")).setOnClickListener(new RegisterQuickView$xinint(this));
        view.findViewById(XxUtils.addRInfo("id", "xinxin_register_notice")).setOnClickListener(new RegisterQuickView$xinfor(this));
        view.findViewById(XxUtils.addRInfo("id", "xinxin_register_back")).setOnClickListener(new RegisterQuickView$xinif(this));
        xinnew(this);
    }

    /**
     * 返回账号登录
     */
    void xinif() {
        LoginControl.getInstance().showLoginDialog(mActivity);
    }

    static EditText xindo(RegisterQuickView view) {
        return view.mET_Account;
    }

    static EditText xinif(RegisterQuickView view) {
        return view.mET_PassWord;
    }

    static Activity xinfor(RegisterQuickView view) {
        return view.mActivity;
    }

    /**
     * 点击注册
     */
    static void xinint(RegisterQuickView view) {
        if (!view.mAgreement.isChecked()) {
            ToastUtils.toastShow(view.mActivity, "请先同意协议");
        } else if (VerificationCodeManager.getDefault().needVerifyByLogin()) {
            VerificationCodeManager.getDefault().initVerification(view.mActivity, new RegisterQuickView$xinbyte(view));
        } else {
            xintry(view);
        }
    }

    static void xintry(RegisterQuickView view) {
        XxHttpUtils.getInstance().postBASE_URL()
                .addDo("register")
                .addParams("uname", view.mET_Account.getText().toString())
                .addParams("pwd", view.mET_PassWord.getText().toString())
                .build()
                .execute(new RegisterQuickView$xintry(view, LoginReturn.class));
    }

    /**
     * 获取推荐的账号和密码
     */
    static void xinnew(RegisterQuickView view) {
        XxLoadingDialog.showDialogForLoading(view.mActivity, "加载中...", true);
        XxHttpUtils.getInstance().postBASE_URL()
                .addDo("fastreg")
                .build()
                .execute(new RegisterQuickView$xindo(view, FastRegResult.class));
    }
}
