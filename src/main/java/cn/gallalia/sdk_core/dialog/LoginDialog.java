/*
 * Login dialog with two modes sharing one window: account and password, or phone and SMS code,
 * switched by hiding one layout and showing the other. The constructor prefills the last account
 * and phone from SharedPreferences, sets the agreement checkbox from Constant and wires the
 * buttons. Callers then use setOnclickListener to pick the starting mode, because type stays 0
 * until showType sets it. login validates the active mode and posts a login process whose reply
 * goes to LoginHandler, which saves credentials and moves on through the TransparencyActivity
 * instance.
 */
package cn.gallalia.sdk_core.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.gallalia.sdk_core.activity.TransparencyActivity;
import cn.gallalia.sdk_core.activity.WebViewActivity;
import cn.gallalia.sdk_core.bean.UserLoginModel;
import cn.gallalia.sdk_core.config.Constant;
import cn.gallalia.sdk_core.entity.UserLoginSuccess;
import cn.gallalia.sdk_core.http.process.PhoneLoginProcess;
import cn.gallalia.sdk_core.http.process.SendCodeProcess;
import cn.gallalia.sdk_core.http.process.UserLoginProcess;
import cn.gallalia.sdk_core.utils.InflaterUtil;
import cn.gallalia.sdk_core.utils.SharedPreferencesUtil;
import cn.gallalia.sdk_core.utils.TimeCountUtils;
import cn.gallalia.sdk_core.utils.ToastUtils;

/**
 * 登录弹窗：type 6 账号密码登录，type 5 手机号验证码登录，两者可切换。
 */
public class LoginDialog extends Dialog {
    private final Activity context;
    /**
     * Only ever compared with TransparencyActivity.Phone_LOGIN, so any other value behaves as
     * account login everywhere in this class.
     */
    private int type;
    private final View account_layout;
    private final View phone_layout;
    private final EditText ed_account;
    private final EditText ed_pwd;
    private final EditText ed_phone;
    private final EditText ed_code;
    private final TextView get_code;
    private final TextView switch_login;
    private final TextView forget_pwd;
    private final CheckBox agreement_check;

    public LoginDialog(@NonNull final Activity context) {
        super(context);
        this.context = context;
        View view = View.inflate(context, InflaterUtil.getLayout(context, "yxy_dialog_login"), null);
        setContentView(view);
        this.setCancelable(false);
        getWindow().setDimAmount(0f);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        account_layout = view.findViewById(InflaterUtil.getControl(context, "account_layout"));
        phone_layout = view.findViewById(InflaterUtil.getControl(context, "phone_layout"));
        ed_account = view.findViewById(InflaterUtil.getControl(context, "ed_account"));
        ed_pwd = view.findViewById(InflaterUtil.getControl(context, "ed_pwd"));
        ed_phone = view.findViewById(InflaterUtil.getControl(context, "ed_phone"));
        ed_code = view.findViewById(InflaterUtil.getControl(context, "ed_code"));
        get_code = view.findViewById(InflaterUtil.getControl(context, "get_code"));
        switch_login = view.findViewById(InflaterUtil.getControl(context, "switch_login"));
        forget_pwd = view.findViewById(InflaterUtil.getControl(context, "forget_pwd"));
        agreement_check = view.findViewById(InflaterUtil.getControl(context, "agreement_check"));
        TextView agreement_title = view.findViewById(InflaterUtil.getControl(context, "agreement_title"));
        TextView login = view.findViewById(InflaterUtil.getControl(context, "login"));

        // Prefills from earlier logins: LoginHandler writes USER_NAME and PHONE_LOGIN_DATA, so a
        // returning user sees their previous account or phone.
        ed_account.setText(SharedPreferencesUtil.getString(context, Constant.USER_NAME));
        ed_phone.setText(SharedPreferencesUtil.getString(context, Constant.PHONE_LOGIN_DATA));
        // The initial state comes from Constant.AGREEMENT_SELECT, and login refuses to go on while
        // the box is unchecked.
        agreement_check.setChecked(Constant.AGREEMENT_SELECT);
        agreement_title.setText("《" + Constant.AGREEMENT_TITLE + "》");
        agreement_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", Constant.AGREEMENT_URL);
                context.startActivity(intent);
            }
        });
        switch_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle rule: phone mode switches to account mode, and any other value switches
                // to phone mode.
                showType(type == TransparencyActivity.Phone_LOGIN ? TransparencyActivity.User_LOGIN : TransparencyActivity.Phone_LOGIN);
            }
        });
        get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode(context, ed_phone, get_code);
            }
        });
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    /**
     * 发送验证码，成功后按钮倒计时 60 秒；ForgetPwdDialog 也用它
     */
    static void sendCode(final Activity context, EditText ed_phone, final TextView get_code) {
        // The phone is trimmed before checking, so leading or trailing spaces do not fail
        // validation.
        String phone = ed_phone.getText().toString().trim();
        if (!checkPhone(context, phone)) {
            return;
        }
        SendCodeProcess process = new SendCodeProcess(context);
        process.setPhone(phone);
        // The Handler binds to the caller's thread. A what value of 1 means the code was sent and
        // starts the countdown on get_code; any other value shows msg.obj, which becomes "null" if
        // absent.
        process.post(new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 1) {
                    ToastUtils.showToast(context, "验证码已发送");
                    new TimeCountUtils(context, get_code, 60000L, 1000L).start();
                } else {
                    ToastUtils.showToast(context, String.valueOf(msg.obj));
                }
                return true;
            }
        }));
    }

    /**
     * 手机号须为 1 开头的 11 位数字，否则提示；ForgetPwdDialog 也用它
     */
    static boolean checkPhone(Activity context, String phone) {
        // The pattern must match the whole string: "12345678901" passes (a 1 then ten digits),
        // while "1234567890" (ten digits) and "22345678901" fail.
        if (!phone.matches("1\\d{10}")) {
            ToastUtils.showToast(context, "请输入正确的手机号");
            return false;
        }
        return true;
    }

    /**
     * 密码须为 6-16 位，否则提示；ForgetPwdDialog 也用它
     */
    static boolean checkPwd(Activity context, String pwd) {
        // Length counts UTF-16 chars after the caller's trim: "abc123" (6) passes, while "abc12"
        // (5) and any 17-char string fail.
        if (pwd.length() < 6 || pwd.length() > 16) {
            ToastUtils.showToast(context, "请输入6-16位字符的密码");
            return false;
        }
        return true;
    }

    /**
     * The single place that changes mode: it records type, swaps the two layouts, hides
     * forget-password in phone mode and relabels the switch button with the other mode's name.
     */
    private void showType(int type) {
        this.type = type;
        boolean phone = type == TransparencyActivity.Phone_LOGIN;
        phone_layout.setVisibility(phone ? View.VISIBLE : View.GONE);
        account_layout.setVisibility(phone ? View.GONE : View.VISIBLE);
        forget_pwd.setVisibility(phone ? View.GONE : View.VISIBLE);
        switch_login.setText(phone ? "账号登录" : "手机号登录");
    }

    private void login() {
        // The agreement check runs before any field validation, so an unchecked box blocks both
        // modes.
        if (!agreement_check.isChecked()) {
            ToastUtils.showToast(context, "请先阅读并同意" + Constant.AGREEMENT_TITLE);
            return;
        }
        if (type == TransparencyActivity.Phone_LOGIN) {
            String phone = ed_phone.getText().toString().trim();
            String code = ed_code.getText().toString().trim();
            if (!checkPhone(context, phone)) {
                return;
            }
            if (code.isEmpty()) {
                ToastUtils.showToast(context, "请输入验证码");
                return;
            }
            PhoneLoginProcess process = new PhoneLoginProcess(context);
            process.setPhone(phone);
            process.setCode(code);
            // Both modes post to LoginHandler, which tells them apart by the current type when the
            // reply arrives.
            process.post(LoginHandler);
        } else {
            String account = ed_account.getText().toString().trim();
            String pwd = ed_pwd.getText().toString().trim();
            // The account only needs to be non-empty after trimming; the password goes through
            // checkPwd.
            if (account.isEmpty()) {
                ToastUtils.showToast(context, "请输入账号");
                return;
            }
            if (!checkPwd(context, pwd)) {
                return;
            }
            UserLoginProcess process = new UserLoginProcess(context);
            process.setAccount(account);
            process.setPwd(pwd);
            process.post(LoginHandler);
        }
    }

    /**
     * 登录成功：记下账号信息，手机号新账号先设置密码，否则进入小号列表
     */
    private final Handler LoginHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Any what value other than 1 is a failure, and its obj holds the message text.
            if (msg.what != 1) {
                ToastUtils.showToast(context, String.valueOf(msg.obj));
                return true;
            }
            // On success obj must be a UserLoginSuccess; any other object would throw
            // ClassCastException here.
            UserLoginSuccess success = (UserLoginSuccess) msg.obj;
            // The session goes into UserLoginModel before branching, so it exists even when the
            // set-password step follows.
            UserLoginModel.getInstance().loginSuccess(context, success);
            SharedPreferencesUtil.putString(context, Constant.HEAD_IMG, success.getHeadImg());
            if (type == TransparencyActivity.Phone_LOGIN) {
                // The phone is read from the input box at reply time, not from the value that was
                // submitted.
                SharedPreferencesUtil.putString(context, Constant.PHONE_LOGIN_DATA, ed_phone.getText().toString().trim());
                // A has_pwd of 0 opens the set-password dialog and returns early, skipping the
                // USER_ID and TOKEN saves and the small-account list below.
                if (success.getHas_pwd() == 0) {
                    TransparencyActivity.instance.showConfirmPasswordDialog();
                    return true;
                }
            } else {
                // Saves the server's account name, not the typed text, for the next prefill.
                SharedPreferencesUtil.putString(context, Constant.USER_NAME, success.getAccount());
            }
            // Id and token are persisted only on this path, after the mode-specific step.
            SharedPreferencesUtil.putInt(context, Constant.USER_ID, success.getUserId());
            SharedPreferencesUtil.putString(context, Constant.TOKEN, success.getToken());
            TransparencyActivity.instance.showSmallList();
            return true;
        }
    });

    /**
     * 设置忘记密码的点击事件和登录方式
     */
    public Dialog setOnclickListener(View.OnClickListener forgetPwd, int type) {
        // Should run before show: it sets the starting mode, and forget-password has no listener
        // until it runs.
        forget_pwd.setOnClickListener(forgetPwd);
        showType(type);
        return this;
    }
}
