/*
 * Callback for showCommonDialog: onLeftClick for the cancel button, onRightClick for confirm.
 */
package com.zennolio.gamesdk.callback;

/**
 * 两个按钮的提示框回调
 */
public interface ClickCallback {
    void onLeftClick();

    void onRightClick();
}
