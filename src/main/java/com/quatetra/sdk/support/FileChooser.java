/*
 * Serves the page's file inputs by acting as the WebView's chrome client; the constructor
 * registers it. onShowFileChooser keeps the page's callback and launches the picker intent. The
 * host must pass its activity results to onActivityResult, which delivers the chosen URIs or null
 * and clears the pending callback.
 */
package com.quatetra.sdk.support;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Lets the page's file input pick a file through the launcher and hands the result back.
 */
public class FileChooser extends WebChromeClient {

    public interface ActivityLauncher {
        void startActivityForResult(Intent intent, int requestCode);
    }

    /**
     * onActivityResult ignores results that carry any other request code.
     */
    public static final int REQUEST_CODE = 0x7179;

    public final ActivityLauncher launcher;
    public ValueCallback<Uri[]> pending;

    public FileChooser(WebView webView, ActivityLauncher launcher) {
        this.launcher = launcher;
        webView.setWebChromeClient(this);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
        // A new request while one is still open first answers the old callback with null, so the
        // page is not left waiting on it.
        if (pending != null) {
            pending.onReceiveValue(null);
        }
        pending = filePathCallback;
        launcher.startActivityForResult(params.createIntent(), REQUEST_CODE);
        // Returning true tells the WebView the request is handled and its callback will be
        // answered.
        return true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || pending == null) {
            return;
        }
        // Any result other than RESULT_OK, such as a back press returning RESULT_CANCELED, answers
        // null.
        pending.onReceiveValue(resultCode == Activity.RESULT_OK ? FileChooserParams.parseResult(resultCode, data) : null);
        // Cleared so that a second result with the same code is ignored.
        pending = null;
    }
}
