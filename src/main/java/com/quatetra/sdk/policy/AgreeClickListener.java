/*
 * Handles the agree button. Until the fragment's readComplete is set it refuses and shows a toast
 * asking the user to read the whole user service agreement and privacy policy carefully; after
 * that it calls the fragment's AgreeHandler.
 */
package com.quatetra.sdk.policy;

import android.view.View;
import android.widget.Toast;

import com.quatetra.common.util.OnFilteredClickListener;

public class AgreeClickListener extends OnFilteredClickListener {
    public final PolicyFragment fragment;

    public AgreeClickListener(PolicyFragment fragment, long minInterval) {
        // The minimum interval goes to the OnFilteredClickListener base class.
        super(minInterval);
        this.fragment = fragment;
    }

    @Override
    public void onFilteredClick(View v) {
        if (!fragment.readComplete) {
            Toast.makeText(v.getContext(), "请认真并仔细阅读用户服务协议与隐私政策全部内容", Toast.LENGTH_SHORT).show();
            return;
        }
        fragment.agreeHandler.onAgree();
    }
}
