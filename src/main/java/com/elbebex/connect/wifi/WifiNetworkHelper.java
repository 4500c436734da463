/*
 * Wraps a WifiManager to add or update saved networks, connect to them and remove them. Connecting
 * delegates to WifiPriorityUtils, which raises the chosen network above all others before enabling
 * it. Removal retries with short sleeps and reports the outcome through a RemoveCallback.
 */
package com.elbebex.connect.wifi;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.SystemClock;

import com.bluefay.log.Logger;

public final class WifiNetworkHelper {
    private WifiManager wifiManager;

    /**
     * Receives the final outcome of removeNetwork, on the calling thread, after all retries.
     */
    public interface RemoveCallback {
        void onFailure();

        void onSuccess();
    }

    public WifiNetworkHelper(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    /**
     * A networkId of -1 means not yet saved, so the network is added and the new id stored back
     * into the configuration. Unlike saveAndConnect, an existing network is not updated. Returns
     * whether WifiPriorityUtils connected.
     */
    public final boolean connectNetwork(WifiConfiguration wifiConfiguration) {
        if (wifiConfiguration.networkId == -1) {
            wifiConfiguration.networkId = this.wifiManager.addNetwork(wifiConfiguration);
            this.wifiManager.saveConfiguration();
        }
        return WifiPriorityUtils.prioritizeAndConnect(this.wifiManager, wifiConfiguration);
    }

    public final void connectNetworkById(int networkId) {
        WifiPriorityUtils.connectNetworkById(this.wifiManager, networkId);
    }

    public final void saveAndConnect(WifiConfiguration wifiConfiguration) {
        if (wifiConfiguration == null) {
            throw new IllegalArgumentException("config cannot be null");
        }
        if (wifiConfiguration.networkId == -1) {
            wifiConfiguration.networkId = this.wifiManager.addNetwork(wifiConfiguration);
            this.wifiManager.saveConfiguration();
        } else {
            // updateNetwork returns the network id, or -1 on failure, and that value is written
            // back into the configuration.
            wifiConfiguration.networkId = this.wifiManager.updateNetwork(wifiConfiguration);
            this.wifiManager.saveConfiguration();
        }
        WifiPriorityUtils.prioritizeAndConnect(this.wifiManager, wifiConfiguration);
    }

    /**
     * Blocks the calling thread for up to 900 ms, three 300 ms sleeps, while retrying a failed
     * removal.
     */
    public final void removeNetwork(int networkId, RemoveCallback removeCallback) {
        if (networkId < 0) {
            throw new IllegalArgumentException("Network id cannot be negative");
        }
        boolean removeNetwork = this.wifiManager.removeNetwork(networkId);
        Logger.debug("remove result:" + removeNetwork);
        // Retry up to 3 more times if the first removal failed
        for (int attempt = 0; !removeNetwork && attempt < 3; attempt++) {
            SystemClock.sleep(300);
            removeNetwork = this.wifiManager.removeNetwork(networkId);
        }
        // The configuration is saved whether or not removal succeeded.
        this.wifiManager.saveConfiguration();
        if (removeNetwork) {
            removeCallback.onSuccess();
        } else {
            removeCallback.onFailure();
        }
    }
}
