/*
 * Pay plugin whose pay call does nothing and which claims support for every method.
 */
package com.zennolio.game.sdk.impl;

import com.zennolio.game.sdk.XXPay;
import com.zennolio.game.sdk.XXPayParams;

public class DefaultPay implements XXPay {


    @Override
    public void pay(XXPayParams params) {

    }

    @Override
    public boolean isSupportMethod(String func) {
        return true;
    }
}
