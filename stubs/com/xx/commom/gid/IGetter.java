/*
 * Stand-in for the device-id service's callback interface (com.xx.commom.gid). Not its code.
 */
package com.xx.commom.gid;

public interface IGetter {
    void onOAUIDGetSuccess(String oaid);

    void onOAUIDGetFail(Exception e);
}
