package com.elbebex.browser;

/**
 * What a browser page offers: the long-press link menu, the ad slot and the URL bar's search mode.
 */
public final class BrowserConfig {
    private boolean popMenuEnabled = true;
    private boolean adEnabled = true;
    private boolean searchEnabled = true;

    public boolean isPopMenuEnabled() {
        return popMenuEnabled;
    }

    public boolean isAdEnabled() {
        return adEnabled;
    }

    public boolean isSearchEnabled() {
        return searchEnabled;
    }
}
