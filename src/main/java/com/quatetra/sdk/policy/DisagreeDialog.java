/*
 * Dialog shown after the user disagrees. It is built from a layout named by resource string, and
 * only its close button dismisses it.
 */
package com.quatetra.sdk.policy;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.quatetra.common.util.OnFilteredClickListener;
import com.quatetra.common.util.ResourceUtils;
import com.quatetra.sdk.base.BaseDialog;

public class DisagreeDialog extends BaseDialog {
    public DisagreeDialog(Context context) {
        super(context);
    }

    @Override
    public String getLayoutName() {
        return "qy2_dialog_policy_disagreed";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Not cancelable, so the back key and taps outside the dialog do not close it.
        setCancelable(false);
        super.onCreate(savedInstanceState);
        // The button id is looked up by resource name at runtime through ResourceUtils.
        Button close = findViewById(ResourceUtils.getId(getContext(), "btn_close"));
        close.setOnClickListener(new OnFilteredClickListener() {
            @Override
            public void onFilteredClick(View v) {
                dismiss();
            }
        });
    }
}
