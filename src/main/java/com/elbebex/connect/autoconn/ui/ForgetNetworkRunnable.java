/*
 * Removes the saved Wi-Fi configuration that matches the activity's ssid and persists the change
 * with saveConfiguration. It then tells the activity the removal time and resets currentNetworkId
 * to -1 if it pointed at the removed network. The ssid is dropped from WifiLocatingCache's recent
 * list even when no configuration was found.
 */
package com.elbebex.connect.autoconn.ui;

import android.net.wifi.WifiConfiguration;

import com.elbebex.connect.support.WifiLocatingCache;
import com.elbebex.connect.wifi.WifiUtils;

final class ForgetNetworkRunnable implements Runnable {

    final AutoConnectActivity activity;

    ForgetNetworkRunnable(AutoConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        WifiConfiguration wifiConfig = WifiUtils.findConfiguredNetwork(activity.wifiManager, activity.ssid);
        if (wifiConfig != null) {
            activity.wifiManager.removeNetwork(wifiConfig.networkId);
            activity.wifiManager.saveConfiguration();
            activity.onNetworkForgotten(System.currentTimeMillis());
            // The network being joined is gone.
            if (activity.currentNetworkId == wifiConfig.networkId) {
                activity.currentNetworkId = -1;
            }
        }
        WifiLocatingCache.getInstance().removeRecentSsid(activity.ssid);
    }
}
