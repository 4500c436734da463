package com.elbebex.connect.ui;

import android.net.wifi.WifiManager;

/**
 * {@link Runnable} that notifies the fragment once Wi-Fi is enabled.
 */
final class WifiStateCheckRunnable implements Runnable {
    final MainFragment fragment;

    WifiStateCheckRunnable(MainFragment f) {
        fragment = f;
    }

    @Override
    public final void run() {
        // Any other state, including enabling, does nothing, and this runnable does not reschedule
        // itself.
        if (fragment.wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
            fragment.onWifiEnabled();
        }
    }
}
