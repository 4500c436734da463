/*
 * Keeps the tabs in opening order and mirrors each add or close onto the page view, so the list's
 * last entry is the current tab. Each new tab gets a new web view, and closing a tab or calling
 * destroy destroys the web views.
 */
package com.elbebex.browser;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * The page's tabs; the last one opened is the current one and shows on top.
 */
public final class TabManager {
    private final BrowserPageView pageView;
    private final List<BrowserTab> tabs = new ArrayList<BrowserTab>();

    TabManager(BrowserPageView pageView) {
        this.pageView = pageView;
    }

    /** Opens the first tab. */
    final void init(Activity activity) {
        addTab(activity);
    }

    private BrowserTab addTab(Context context) {
        BrowserTab tab = new BrowserTab(new WkBrowserWebView(context, pageView));
        tabs.add(tab);
        pageView.addWebView(tab.getWebView());
        return tab;
    }

    public BrowserTab getCurrentTab() {
        // Reads the last tab. With no tab open, as before init, the list is empty and get(-1)
        // throws IndexOutOfBoundsException.
        return tabs.get(tabs.size() - 1);
    }

    public List<BrowserTab> getTabs() {
        return tabs;
    }

    final void closeTab(BrowserTab tab) {
        // The tab leaves the list and the page view before its web view is destroyed.
        tabs.remove(tab);
        pageView.removeWebView(tab.getWebView());
        tab.getWebView().destroy();
    }

    final void openInNewTab(Context context, String url) {
        addTab(context).getWebView().loadUrl(url);
    }

    /**
     * The URL serves as both the clip's label and its text, and the toast repeats it.
     */
    final void copyLink(Context context, String url) {
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText(url, url));
        Toast.makeText(context, url, Toast.LENGTH_SHORT).show();
    }

    final void destroy() {
        for (BrowserTab tab : tabs) {
            tab.getWebView().destroy();
        }
        tabs.clear();
    }
}
