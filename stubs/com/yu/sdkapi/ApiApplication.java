/*
 * Stand-in for the host SDK's base application class (com.yu.sdkapi), which XXApplication extends.
 * Not its code: a plain Application.
 */
package com.yu.sdkapi;

import android.app.Application;

public class ApiApplication extends Application {
}
