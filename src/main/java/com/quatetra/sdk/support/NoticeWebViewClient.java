package com.quatetra.sdk.support;

import android.webkit.WebViewClient;

/**
 * Keeps every link inside the WebView (what a set WebViewClient does by default).
 */
public class NoticeWebViewClient extends WebViewClient {
}
