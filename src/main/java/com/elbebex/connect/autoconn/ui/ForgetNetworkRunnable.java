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
        // The saved network matching the ssid is removed and the change is persisted before the
        // activity is told the time.
        WifiConfiguration wifiConfig = WifiUtils.findConfiguredNetwork(activity.wifiManager, activity.ssid);
        if (wifiConfig != null) {
            activity.wifiManager.removeNetwork(wifiConfig.networkId);
            activity.wifiManager.saveConfiguration();
            AutoConnectActivity.access$5200(activity, System.currentTimeMillis());
            // The extra step runs only when the removed network is the one currently in use.
            if (activity.currentNetworkId == wifiConfig.networkId) {
                AutoConnectActivity.access$6400(activity);
            }
        }
        // The ssid leaves the recent cache even when no saved network was found.
        WifiLocatingCache.getInstance().removeRecentSsid(activity.ssid);
    }
}
