/*
 * Dialog showing one message and an OK button. The constructor stores the text and the callback.
 * onCreate finds the text and button views by resource name and wires the button to close the
 * dialog and then run the callback.
 */
package com.quatetra.sdk.prompt;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quatetra.common.util.OnFilteredClickListener;
import com.quatetra.common.util.ResourceUtils;
import com.quatetra.sdk.base.BaseDialog;

/**
 * 一条提示与一个确定按钮
 */
public class Prompt extends BaseDialog {

    public interface ActionCallback {
        void onAction();
    }

    public final String text;
    public final ActionCallback callback;

    public Prompt(Context context, String text, ActionCallback callback) {
        super(context);
        this.text = text;
        this.callback = callback;
    }

    @Override
    public String getLayoutName() {
        return "qy2_dialog_prompt";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so back presses and taps outside do not close the dialog.
        setCancelable(false);
        super.onCreate(savedInstanceState);
        TextView tv = findViewById(ResourceUtils.getId(getContext(), "tv_prompt"));
        tv.setText(text);
        findViewById(ResourceUtils.getId(getContext(), "btn_ok")).setOnClickListener(new OnFilteredClickListener() {
            @Override
            public void onFilteredClick(View v) {
                // The dialog is dismissed before the callback runs, so the callback sees it
                // already closing.
                dismiss();
                callback.onAction();
            }
        });
    }
}
