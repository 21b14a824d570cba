/*
 * A dialog that shows a message with confirm and cancel buttons. Its layout is found by name, its
 * views by id when it is created, and each button gets a listener bound to this dialog.
 */
package com.quatetra.sdk.singlesign;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.quatetra.common.util.ResourceUtils;
import com.quatetra.sdk.base.BaseDialog;

/**
 * A message with a confirm and a cancel button, both reported to callback.
 */
public class ConfirmDialog extends BaseDialog {

    /**
     * The constructor does not set this field, so it stays null unless assigned.
     */
    public SingleSignDialog.DialogCallback callback;
    public final String message;

    public ConfirmDialog(Context context, String message) {
        super(context);
        this.message = message;
    }

    @Override
    public String getLayoutName() {
        return "qy2_dialog_confirm";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Back presses and taps outside the dialog do not dismiss it.
        setCancelable(false);
        super.onCreate(savedInstanceState);

        ((TextView) findViewById(ResourceUtils.getId(getContext(), "tv_message"))).setText(message);
        findViewById(ResourceUtils.getId(getContext(), "btn_confirm")).setOnClickListener(new ConfirmClickListener(this));
        findViewById(ResourceUtils.getId(getContext(), "btn_cancel")).setOnClickListener(new CancelClickListener(this));
    }
}
