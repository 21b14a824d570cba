/*
 * Shows a non-cancelable notice that the account was signed in on another device, with an OK
 * button that only dismisses the dialog.
 */
package com.quatetra.sdk.singlesign;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quatetra.common.util.ResourceUtils;
import com.quatetra.sdk.base.BaseDialog;

public class SingleSignDialog extends BaseDialog {

    public interface DialogCallback {
        void onConfirm();

        void onCancel();
    }

    public SingleSignDialog(Context context) {
        super(context);
    }

    @Override
    public String getLayoutName() {
        return "qy2_dialog_single_sign";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // With cancelable set to false, the back key cannot close the dialog, so the OK button is
        // the way out.
        setCancelable(false);
        super.onCreate(savedInstanceState);

        TextView tv = findViewById(ResourceUtils.getId(getContext(), "tv"));
        // The text is fixed in code rather than loaded from a resource; it warns that the password
        // may have leaked and should be changed.
        tv.setText("当前账号在另外一台设备登录。若非本人操作，你的登录密码可能已经泄露，请及时修改密码。");
        Button button_ok = findViewById(ResourceUtils.getId(getContext(), "btn_ok"));
        button_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
