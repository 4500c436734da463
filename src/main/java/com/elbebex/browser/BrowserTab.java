/*
 * Wraps one tab's web view; the address and title are read from the view on each call and are not
 * kept here.
 */
package com.elbebex.browser;

/**
 * One tab and its web view.
 */
public final class BrowserTab {
    private final WkBrowserWebView webView;

    BrowserTab(WkBrowserWebView webView) {
        this.webView = webView;
    }

    public WkBrowserWebView getWebView() {
        return webView;
    }

    public String getUrl() {
        return webView.getUrl();
    }

    public String getTitle() {
        return webView.getTitle();
    }
}
