/*
 * Holds a policy dialog for the seek bar's progress callbacks, but overrides no methods.
 */
package com.quatetra.sdk.agreement;

import com.quatetra.sdk.self.widget.SeekBar;

public class ScrollProgressListener implements SeekBar.ProgressListener {
    public final PolicyDialog dialog;

    public ScrollProgressListener(PolicyDialog d) {
        this.dialog = d;
    }
}
