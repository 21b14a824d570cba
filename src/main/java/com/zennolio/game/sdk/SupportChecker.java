/*
 * Lets a plugin say whether it supports a named method.
 */
package com.zennolio.game.sdk;

public interface SupportChecker {
    /**
     * 判断插件是否支持该方法
     */
    boolean isSupportMethod(String func);
}
