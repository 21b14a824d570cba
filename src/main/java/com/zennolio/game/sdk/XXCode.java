/*
 * Holds one string constant, used as a lookup name.
 */
package com.zennolio.game.sdk;

public class XXCode {
    // meta-data key
    public static final String XINXIN_IS_YYB_GUIDE = "XINXIN_IS_YYB_GUIDE";
}
