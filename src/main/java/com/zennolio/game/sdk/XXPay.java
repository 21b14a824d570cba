package com.zennolio.game.sdk;

/**
 * Pay operations a plugin implements; callers may ask isSupportMethod first.
 */
public interface XXPay extends SupportChecker {

    void pay(XXPayParams params);
}
