/*
 * Closes a privacy dialog on click, with repeated clicks filtered by the default delay of
 * OnFilteredClickListener.
 */
package com.quatetra.sdk.agreement;

import android.view.View;

import com.quatetra.common.util.OnFilteredClickListener;

public class PrivacyDismissListener extends OnFilteredClickListener {
    public final PrivacyDialog privacyDialog;

    public PrivacyDismissListener(PrivacyDialog d) {
        this.privacyDialog = d;
    }

    @Override
    public void onFilteredClick(View v) {
        privacyDialog.dismiss();
    }
}
