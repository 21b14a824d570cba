/*
 * Receives the agreement text or a failure message from PolicyPresenter; PolicyFragment implements
 * it.
 */
package com.quatetra.sdk.policy;

public interface PolicyTextCallback {
    void onPolicyLoaded(String text);
}
