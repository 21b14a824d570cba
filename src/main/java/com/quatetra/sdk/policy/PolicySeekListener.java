/*
 * Progress listener for the policy SeekBar; it keeps the fragment it was created for.
 */
package com.quatetra.sdk.policy;

import com.quatetra.sdk.self.widget.SeekBar;

public class PolicySeekListener implements SeekBar.ProgressListener {
    public final PolicyFragment fragment;

    public PolicySeekListener(PolicyFragment fragment) {
        this.fragment = fragment;
    }
}
