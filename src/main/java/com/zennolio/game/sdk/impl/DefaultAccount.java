/*
 * Account plugin whose operations all do nothing, while it claims support for every method.
 */
package com.zennolio.game.sdk.impl;

import com.zennolio.game.sdk.XXAccountPlugin;
import com.zennolio.game.sdk.XXUserExtraData;

public class DefaultAccount implements XXAccountPlugin {




    @Override
    public void login() {

    }

    @Override
    public void logout() {

    }

    @Override
    public void exit() {

    }

    @Override
    public void bindPhone() {

    }

    @Override
    public void forceVerify() {

    }

    /**
     * Returns true for any name, including null.
     */
    @Override
    public boolean isSupportMethod(String func) {
        return true;
    }

    @Override
    public void submitExtraData(XXUserExtraData extraData) {

    }
}
