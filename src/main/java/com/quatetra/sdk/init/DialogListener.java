/*
 * Dialog callback that holds a reference to the initializer; it overrides no callback methods
 * itself.
 */
package com.quatetra.sdk.init;

/**
 * <p>弹窗监听器
 *
 */
public class DialogListener implements Initializer.InitDialog.DialogCallback {

    public final Initializer owner;

    public DialogListener(Initializer owner) {
        this.owner = owner;
    }

}
