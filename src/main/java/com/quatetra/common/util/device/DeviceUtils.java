/*
 * Returns the device maker and model from android.os.Build.
 */
package com.quatetra.common.util.device;

import android.os.Build;

public class DeviceUtils {

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }
}
