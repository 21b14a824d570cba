package com.zennolio.gamesdk.utils;

/**
 * Pay dialog style: 1 selects PayDialog, any other value RechargeDialog.
 */
public class PayStyle {
    private static PayStyle instance;

    public static PayStyle getInstance() {
        if (instance == null) {
            instance = new PayStyle();
        }
        return instance;
    }

    public int getStyle() {
        return 1;
    }
}
