/*
 * A callback with one no-argument method, run when something finishes.
 */
package com.quatetra.sdk.ui.flow.callback;

public interface OnFinishListener {
    void OnFinish();
}
