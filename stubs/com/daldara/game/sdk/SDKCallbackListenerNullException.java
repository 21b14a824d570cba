/*
 * Stand-in for the HJY host SDK's exception for a missing result listener. Not the vendor's code.
 */
package com.daldara.game.sdk;

public class SDKCallbackListenerNullException extends Exception {
    public SDKCallbackListenerNullException() {
        super("SDKCallBackListener is null");
    }
}
