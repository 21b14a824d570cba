/*
 * Password reset screen: the user requests an SMS code, then submits phone, code and new password.
 * It reuses LoginDialog's static sendCode, checkPhone and checkPwd, so both dialogs validate input
 * the same way. It then posts a ForgetPwdProcess whose reply arrives at ResetHandler. On a what
 * value of 1 it returns to account-password login through TransparencyActivity; on any other value
 * it shows msg.obj as the error. The back button's action is supplied by the caller through
 * setBackListener.
 */
package cn.gallalia.sdk_core.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.gallalia.sdk_core.activity.TransparencyActivity;
import cn.gallalia.sdk_core.http.process.ForgetPwdProcess;
import cn.gallalia.sdk_core.utils.InflaterUtil;
import cn.gallalia.sdk_core.utils.ToastUtils;

/**
 * 忘记密码：手机号 + 验证码 + 新密码，重设成功后回到登录弹窗
 */
public class ForgetPwdDialog extends Dialog {
    private final Activity context;
    private final View back;

    public ForgetPwdDialog(@NonNull final Activity context) {
        super(context);
        this.context = context;
        View view = View.inflate(context, InflaterUtil.getLayout(context, "yxy_dialog_forget_pwd"), null);
        setContentView(view);
        this.setCancelable(false);
        // A dim of zero keeps the screen behind fully visible, matching the login and small-list
        // dialogs.
        getWindow().setDimAmount(0f);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        final EditText ed_phone = view.findViewById(InflaterUtil.getControl(context, "ed_phone"));
        final EditText ed_code = view.findViewById(InflaterUtil.getControl(context, "ed_code"));
        final EditText ed_pwd = view.findViewById(InflaterUtil.getControl(context, "ed_pwd"));
        final TextView get_code = view.findViewById(InflaterUtil.getControl(context, "get_code"));
        TextView title = view.findViewById(InflaterUtil.getControl(context, "title"));
        TextView confirm = view.findViewById(InflaterUtil.getControl(context, "confirm"));
        back = view.findViewById(InflaterUtil.getControl(context, "back"));
        title.setText("忘记密码");
        get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginDialog.sendCode(context, ed_phone, get_code);
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inputs are trimmed, so a password with surrounding spaces is sent without them,
                // and its length is checked after trimming.
                String phone = ed_phone.getText().toString().trim();
                String code = ed_code.getText().toString().trim();
                String pwd = ed_pwd.getText().toString().trim();
                // Checks run in the order phone, code, password and stop at the first failure, so
                // each tap shows at most one toast.
                if (!LoginDialog.checkPhone(context, phone)) {
                    return;
                }
                if (code.isEmpty()) {
                    ToastUtils.showToast(context, "请输入验证码");
                    return;
                }
                if (!LoginDialog.checkPwd(context, pwd)) {
                    return;
                }
                ForgetPwdProcess process = new ForgetPwdProcess(context);
                process.setPhone(phone);
                process.setCode(code);
                process.setPwd(pwd);
                process.post(ResetHandler);
            }
        });
    }

    /**
     * As a field initializer it is built during construction on the thread creating the dialog, so
     * replies are handled on that thread.
     */
    private final Handler ResetHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                ToastUtils.showToast(context, "密码修改成功，请重新登录");
                TransparencyActivity.instance.showNewLogin(TransparencyActivity.User_LOGIN);
            } else {
                // String.valueOf turns a null obj into the text "null" rather than throwing.
                ToastUtils.showToast(context, String.valueOf(msg.obj));
            }
            return true;
        }
    });

    /**
     * Returns this as a Dialog so show can be chained; until it is called, back has no listener.
     */
    public Dialog setBackListener(View.OnClickListener onClickListener) {
        back.setOnClickListener(onClickListener);
        return this;
    }
}
