/*
 * Base type for hooks run when a launcher activity is created or gets a new intent.
 */
package com.zennolio.game.sdk;

import android.app.Activity;
import android.content.Intent;

public abstract class LauncherHandler {
    public abstract void onLauncherCreate(Activity context);

    public abstract void onLauncherNewIntent(Intent intent);
}
