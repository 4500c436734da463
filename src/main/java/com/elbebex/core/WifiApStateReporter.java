package com.elbebex.core;

import com.elbebex.analytics.Analytics;
import com.elbebex.connect.model.WifiAccessPoint;
import com.elbebex.connect.support.WifiLocatingCache;

/**
 * Reports how the current access point reaches the internet: 0 not connected, 256 internet,
 * 1 signed in through its portal, any other value connected without internet.
 */
public final class WifiApStateReporter {
    private WifiApStateReporter() {
    }

    public static void reportApState(int state) {
        WifiAccessPoint current = WifiLocatingCache.getInstance().getCurrentApInfo();
        Analytics.getInstance().onEvent("apstate", (current == null ? "" : current.ssid + current.bssid) + ":" + state);
    }
}
