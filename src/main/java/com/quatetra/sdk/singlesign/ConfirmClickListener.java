/*
 * Sends clicks to onConfirm of the owning ConfirmDialog's callback through
 * OnFilteredClickListener, whose onFilteredClick is the hook overridden here.
 */
package com.quatetra.sdk.singlesign;

import android.view.View;

import com.quatetra.common.util.OnFilteredClickListener;

public class ConfirmClickListener extends OnFilteredClickListener {

    public final ConfirmDialog owner;

    public ConfirmClickListener(ConfirmDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onFilteredClick(View v) {
        owner.callback.onConfirm();
    }
}
