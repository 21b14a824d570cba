/*
 * Confirmation shown before logging out, built on the same tips layout as the exit dialog. Confirm
 * dismisses the dialog and hands the activity to UserLoginModel.LogoutSuccess. Cancel dismisses it
 * and closes the TransparencyActivity instance. Both buttons are wired in the constructor, so
 * callers only need to show the dialog.
 */
package cn.gallalia.sdk_core.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import cn.gallalia.sdk_core.activity.TransparencyActivity;
import cn.gallalia.sdk_core.bean.UserLoginModel;
import cn.gallalia.sdk_core.utils.InflaterUtil;

/**
 * 注销（切换账号）确认
 */
public class LogoutDialog extends Dialog {

    public LogoutDialog(@NonNull final Activity context) {
        super(context);
        View view = View.inflate(context, InflaterUtil.getLayout(context, "yxy_dialog_tips"), null);
        setContentView(view);
        // Non-cancelable, so the back key cannot skip the choice; one of the two buttons must be
        // tapped.
        this.setCancelable(false);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ((TextView) view.findViewById(InflaterUtil.getControl(context, "title"))).setText("切换账号");
        ((TextView) view.findViewById(InflaterUtil.getControl(context, "content"))).setText("确定要注销当前账号吗？");
        view.findViewById(InflaterUtil.getControl(context, "confirm")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses this dialog before reporting the logout.
                dismiss();
                UserLoginModel.getInstance().LogoutSuccess(context);
            }
        });
        view.findViewById(InflaterUtil.getControl(context, "cancel")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                TransparencyActivity.instance.closeActivity();
            }
        });
    }
}
