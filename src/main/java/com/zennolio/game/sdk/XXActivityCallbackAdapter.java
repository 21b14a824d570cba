/*
 * A base class with an empty body for each lifecycle call that XXSDK forwards, so a subclass
 * overrides only the calls it needs. XXSDK calls it only after setActivityCallback.
 */
package com.zennolio.game.sdk;

import android.content.Intent;

/**
 * Receives the game activity's lifecycle from XXSDK; override what a channel needs.
 */
public class XXActivityCallbackAdapter {

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onBackPressed() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onPause() {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onStart() {
    }

    public void onStop() {
    }
}
