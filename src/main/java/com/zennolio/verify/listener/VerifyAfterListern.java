/*
 * Receives the outcome of the code dialog in VerificationCodeManager.
 */
package com.zennolio.verify.listener;

/**
 * 图形验证结果
 */
public interface VerifyAfterListern {
    void verifySuccessfully();

    void verificationFailed();
}
