/*
 * Calls the stored location callback with no arguments in the stored web view, reading both static
 * fields when it runs.
 */
package com.elbebex.browser;

final class LocationJsRunnable implements Runnable {

    final JsLocationCallback owner;

    LocationJsRunnable(JsLocationCallback jsLocationCallback) {
        owner = jsLocationCallback;
    }

    public final void run() {
        WkBrowserJsInterface.loadJs(WkBrowserJsInterface.mLocWebView,
                WkBrowserJsInterface.mLocCb + "();");
    }
}
