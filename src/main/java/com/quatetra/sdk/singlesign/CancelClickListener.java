/*
 * Sends each click straight to onCancel of the owning ConfirmDialog's callback, without
 * OnFilteredClickListener wrapping.
 */
package com.quatetra.sdk.singlesign;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {

    public final ConfirmDialog owner;

    public CancelClickListener(ConfirmDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.callback.onCancel();
    }
}
