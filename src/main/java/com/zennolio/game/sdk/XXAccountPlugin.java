/*
 * Account operations a plugin provides, plus SupportChecker's method-support check.
 */
package com.zennolio.game.sdk;

public interface XXAccountPlugin extends SupportChecker {

    void login();

    void logout();

    void exit();

    void bindPhone();


    void forceVerify();


    void submitExtraData(XXUserExtraData extraData);

}
