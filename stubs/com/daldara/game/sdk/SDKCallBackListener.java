/*
 * Stand-in for the HJY host SDK's result listener (SDK codes such as 101, 210, 221-223, 215, 241, 243).
 * Not the vendor's code.
 */
package com.daldara.game.sdk;

public interface SDKCallBackListener {
    void callBack(int code, String msg);
}
