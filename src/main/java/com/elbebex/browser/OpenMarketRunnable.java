/*
 * Opens the store page for a package through a market: details URI, started from the web view's
 * context. When no app can handle it, the failure is only logged.
 */
package com.elbebex.browser;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.bluefay.log.Logger;

final class OpenMarketRunnable implements Runnable {

    final String packageId;
    final WebView webView;

    OpenMarketRunnable(String pkg, WebView view) {
        this.packageId = pkg;
        this.webView = view;
    }

    public final void run() {
        Intent marketIntent = new Intent(Intent.ACTION_VIEW);
        marketIntent.setData(Uri.parse("market://details?id=" + this.packageId));
        try {
            this.webView.getContext().startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {
            Logger.info("no market installed");
        }
    }
}
