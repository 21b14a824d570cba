/*
 * Interface implemented by PolicyPresenter, holding a nested callback for read completion.
 */
package com.quatetra.sdk.policy;

public interface PolicyListeners {
    interface ReadCompleteListener {
        void onComplete();
    }
}
