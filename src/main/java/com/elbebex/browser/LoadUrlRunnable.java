/*
 * Runs a script in the web view by loading it as a javascript: URL; url holds the script body, not
 * a page address.
 */
package com.elbebex.browser;

import android.webkit.WebView;

final class LoadUrlRunnable implements Runnable {

    final WebView webView;
    final String url;

    LoadUrlRunnable(WebView webView, String url) {
        this.webView = webView;
        this.url = url;
    }

    public final void run() {
        this.webView.loadUrl("javascript:" + this.url);
    }
}
