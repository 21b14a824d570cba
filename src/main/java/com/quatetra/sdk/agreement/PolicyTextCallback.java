/*
 * Receives either the loaded policy text or a failure message from PolicyPresenter.
 */
package com.quatetra.sdk.agreement;

public interface PolicyTextCallback {
    void onTextLoaded(String text);
}
