/*
 * Non-cancelable exit confirmation built on the shared tips layout, with its title and message
 * replaced. Cancel dismisses the dialog and closes the TransparencyActivity instance. The confirm
 * action comes from the caller through ExitGame, which returns the dialog so show can be chained.
 */
package cn.gallalia.sdk_core.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import cn.gallalia.sdk_core.activity.TransparencyActivity;
import cn.gallalia.sdk_core.utils.InflaterUtil;

/**
 * 退出游戏确认
 */
public class ExitGameDialog extends Dialog {
    private final View confirm;

    public ExitGameDialog(@NonNull Activity context) {
        super(context);
        View view = View.inflate(context, InflaterUtil.getLayout(context, "yxy_dialog_tips"), null);
        setContentView(view);
        this.setCancelable(false);
        // The transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ((TextView) view.findViewById(InflaterUtil.getControl(context, "title"))).setText("退出游戏");
        ((TextView) view.findViewById(InflaterUtil.getControl(context, "content"))).setText("确定要退出游戏吗？");
        confirm = view.findViewById(InflaterUtil.getControl(context, "confirm"));
        view.findViewById(InflaterUtil.getControl(context, "cancel")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                TransparencyActivity.instance.closeActivity();
            }
        });
    }

    /**
     * Until this is called, the confirm button has no listener and tapping it does nothing.
     */
    public Dialog ExitGame(View.OnClickListener onClickListener) {
        confirm.setOnClickListener(onClickListener);
        return this;
    }
}
