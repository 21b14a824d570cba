/*
 * Dialog for setting an account password. Confirm checks both fields and posts a
 * ConfirmPwdProcess. On success the handler saves the user id and token held in UserModel to
 * SharedPreferences and opens the sub-account list on TransparencyActivity. The caller supplies
 * the back button's action through setOnclickListener.
 */
package cn.gallalia.sdk_core.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gallalia.sdk_core.activity.TransparencyActivity;
import cn.gallalia.sdk_core.bean.UserModel;
import cn.gallalia.sdk_core.config.Constant;
import cn.gallalia.sdk_core.http.process.ConfirmPwdProcess;
import cn.gallalia.sdk_core.utils.InflaterUtil;
import cn.gallalia.sdk_core.utils.LogUtil;
import cn.gallalia.sdk_core.utils.SharedPreferencesUtil;
import cn.gallalia.sdk_core.utils.ToastUtils;

public class ConfirmPasswordDailog extends Dialog {
    private final Context context;

    public ConfirmPasswordDailog(@NonNull Context context) {
        super(context);
        this.context = context;
        View view = View.inflate(context, InflaterUtil.getLayout(context, "yxy_dialog_confirm_password"), null);
        setContentView(view);
        // Not cancelable, so only the back button's listener or the success path moves on.
        this.setCancelable(false);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        Display d = dialogWindow.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        lp.dimAmount = 0f;
        d.getSize(size);
        // Only the width is set, as 90% of the display in portrait or 50% in landscape; the height
        // comes from the layout.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            lp.width = (int) (size.x * 0.9);
            LogUtil.e("NewLoginDialog", "竖屏");
        } else {
            lp.width = (int) (size.x * 0.5);
            LogUtil.e("NewLoginDialog", "横屏");
        }
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);

        final EditText new_pwd = view.findViewById(InflaterUtil.getControl(context, "new_pwd"));
        final EditText new_pwd_confirm = view.findViewById(InflaterUtil.getControl(context, "new_pwd_confirm"));
        TextView confirm = view.findViewById(InflaterUtil.getControl(context, "confirm"));
        TextView title = view.findViewById(InflaterUtil.getControl(context, "title"));
        back = view.findViewById(InflaterUtil.getControl(context, "back"));
        title.setText("设置密码");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields are trimmed before they are checked and sent, so " abc123 " becomes
                // "abc123".
                String pwd = new_pwd.getText().toString().trim();
                String confirm_pwd = new_pwd_confirm.getText().toString().trim();
                // The trimmed length must be 6 to 16 inclusive: 5 is rejected and 16 is accepted.
                // An empty field already fails the minimum-length check.
                if (pwd.isEmpty() || pwd.length() < 6 || pwd.length() > 16) {
                    ToastUtils.showToast(context, "请输入6-16位字符的密码");
                    return;
                }
                // The match is exact and case-sensitive, so "Abc123" and "abc123" differ.
                if (!pwd.equals(confirm_pwd)) {
                    ToastUtils.showToast(context, "两次密码不一致");
                    return;
                }
                ConfirmPwdProcess process = new ConfirmPwdProcess(context);
                process.setPwd(pwd);
                process.setConfirm_pwd(confirm_pwd);
                process.post(ConfirmPwdHandler);
            }
        });
    }

    private Handler ConfirmPwdHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // On success the user id and token are saved under the USER_ID and TOKEN keys. On
            // failure a toast is shown and the dialog stays open.
            if (msg.what == 1) {
                SharedPreferencesUtil.putInt(context, Constant.USER_ID, UserModel.getInstance().getUserId());
                SharedPreferencesUtil.putString(context, Constant.TOKEN, UserModel.getInstance().getToken());
                TransparencyActivity.instance.showSmallList();
            } else {
                ToastUtils.showToast(context, "设置密码失败");
                LogUtil.e("ForgetPwdDialog", "修改失败");
            }
            return true;
        }
    });
    private ImageView back;

    /**
     * Sets the back button's action and returns the dialog for chaining.
     */
    public Dialog setOnclickListener(View.OnClickListener onClicklistener) {
        back.setOnClickListener(onClicklistener);
        return this;
    }
}
