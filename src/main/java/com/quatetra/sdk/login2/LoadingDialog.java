/*
 * Non-cancelable loading dialog with a rotating spinner image. A static slot holds the last dialog
 * created by show, and show dismisses that dialog before creating and showing a new one, so
 * repeated calls replace the previous dialog.
 */
package com.quatetra.sdk.login2;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import com.quatetra.common.util.AnimUtils;
import com.quatetra.common.util.ResourceUtils;
import com.quatetra.sdk.base.BaseDialog;

public class LoadingDialog extends BaseDialog {

    /**
     * Set only by show; dismissCurrent closes the dialog but leaves this reference in place.
     */
    public static LoadingDialog sCurrent;

    public static void show(Context context) {
        dismissCurrent();
        sCurrent = new LoadingDialog(context);
        // A freshly constructed dialog is not yet showing, so this check passes on every call.
        if (!sCurrent.isShowing()) {
            sCurrent.show();
        }
    }

    public static void dismissCurrent() {
        if (sCurrent != null && sCurrent.isShowing()) {
            sCurrent.dismiss();
        }
    }

    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // With cancelable off, the back key cannot close the dialog, so it stays until code
        // dismisses it.
        setCancelable(false);

        super.onCreate(savedInstanceState);

        // The view id is looked up by name at runtime, so the layout qy2_dialog_loading must
        // contain iv_loading, otherwise findViewById returns null.
        ImageView ivLoading = findViewById(ResourceUtils.getId(getContext(), "iv_loading"));
        AnimUtils.newRotateProgressAnim(ivLoading, 8, 1000).start();
    }

    @Override
    public String getLayoutName() {
        return "qy2_dialog_loading";
    }
}
