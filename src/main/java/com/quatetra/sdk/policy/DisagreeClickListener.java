/*
 * Handles the disagree button: sets the fragment's disagreed flag and opens a DisagreeDialog with
 * the clicked view's context.
 */
package com.quatetra.sdk.policy;

import android.view.View;

import com.quatetra.common.util.OnFilteredClickListener;

public class DisagreeClickListener extends OnFilteredClickListener {
    public final PolicyFragment fragment;

    public DisagreeClickListener(PolicyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFilteredClick(View v) {
        fragment.disagreed = true;
        new DisagreeDialog(v.getContext()).show();
    }
}
