/*
 * Lifecycle hooks that SDK parts receive from the game Activity. Unlike IPlatformSdkLifecycle,
 * onCreate here gets no Intent; a new Intent arrives only through onNewIntent.
 */
package com.quatetra.common.internal;

import android.app.Activity;
import android.content.Intent;

/**
 * 游戏 Activity 的生命周期回调
 */
public interface ActivityLifecycle {

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onBackPressed(Activity activity);

    void onCreate(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onPause(Activity activity);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onStart(Activity activity);

    void onStop(Activity activity);
}
