package com.zennolio.gamesdk.utils;

/**
 * Pay dialog style: 1 selects xinconst, any other value xinsuper.
 */
public class xindo_2 {
    private static xindo_2 instance;

    public static xindo_2 xinlong() {
        if (instance == null) {
            instance = new xindo_2();
        }
        return instance;
    }

    public int xindo() {
        return 1;
    }
}
