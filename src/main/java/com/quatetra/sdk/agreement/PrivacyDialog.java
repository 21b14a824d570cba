/*
 * Notice shown on disagreeing with a policy; it cannot be cancelled and closes only through its
 * close button.
 */
package com.quatetra.sdk.agreement;

import android.content.Context;
import android.os.Bundle;

import com.quatetra.common.util.ResourceUtils;
import com.quatetra.sdk.base.BaseDialog;

/**
 * 不同意协议时的提示
 */
public class PrivacyDialog extends BaseDialog {

    public PrivacyDialog(Context context) {
        super(context);
    }

    @Override
    public String getLayoutName() {
        return "qy2_dialog_policy_disagreed";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCancelable(false);
        super.onCreate(savedInstanceState);
        // PrivacyDismissListener gets this dialog so it can dismiss it.
        findViewById(ResourceUtils.getId(getContext(), "btn_close")).setOnClickListener(new PrivacyDismissListener(this));
    }
}
