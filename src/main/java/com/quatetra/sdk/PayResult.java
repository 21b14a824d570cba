/*
 * Outcome the SDK reports to SdkCallback.onPayResult: one of three types plus an optional message.
 */
package com.quatetra.sdk;

/**
 * 支付结果
 */
public class PayResult {

    public enum Type {
        SUCCESS, FAILED, CANCEL
    }

    private Type type;
    private String message;

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
