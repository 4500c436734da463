/*
 * Raises a saved network's priority above every other saved network, then enables and connects to
 * it through WifiManager. When the next priority would exceed 99999, all saved networks are first
 * renumbered from 0 in their current order, so the target gets priority n for n saved networks.
 * After saving, the network is looked up again by SSID and that copy's id is enabled exclusively
 * before reassociating.
 */
package com.elbebex.connect.wifi;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.elbebex.analytics.Analytics;

import java.util.Collections;
import java.util.List;

public final class WifiPriorityUtils {
    public static final String[] eapMethods = new String[]{"PEAP", "TLS", "TTLS"};

    /**
     * Finds the saved configuration with this id and prioritizes it; returns false if no saved
     * network has that id.
     */
    public static boolean connectNetworkById(WifiManager wifiManager, int networkId) {
        WifiConfiguration wifiConfiguration = null;
        for (WifiConfiguration configured : wifiManager.getConfiguredNetworks()) {
            if (configured.networkId == networkId) {
                wifiConfiguration = configured;
                break;
            }
        }
        if (wifiConfiguration != null) {
            return prioritizeAndConnect(wifiManager, wifiConfiguration);
        }
        return false;
    }

    public static boolean prioritizeAndConnect(WifiManager wifiManager, WifiConfiguration wifiConfiguration) {
        int oldPriority = wifiConfiguration.priority;
        // Starting at 0 means that with no saved networks, or only non-positive priorities, the
        // target gets priority 1.
        int maxPriority = 0;
        for (WifiConfiguration configured : wifiManager.getConfiguredNetworks()) {
            if (configured.priority > maxPriority) {
                maxPriority = configured.priority;
            }
        }
        int newPriority = maxPriority + 1;
        // For example, a highest priority of 99999 gives 100000 and triggers renumbering; with 5
        // saved networks they become 0 to 4 and the target gets 5.
        if (newPriority > 99999) {
            // Priorities ran too high: renumber all saved networks from 0 in their current order
            List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
            Collections.sort(configuredNetworks, new PriorityComparator());
            newPriority = configuredNetworks.size();
            for (int index = 0; index < newPriority; index++) {
                WifiConfiguration configured = configuredNetworks.get(index);
                configured.priority = index;
                wifiManager.updateNetwork(configured);
            }
            wifiManager.saveConfiguration();
            // The target is fetched again by SSID so the renumbered saved copy is the one updated;
            // if none matches, the connect fails.
            wifiConfiguration = findBySsid(wifiManager, wifiConfiguration);
            if (wifiConfiguration == null) {
                return false;
            }
        }
        wifiConfiguration.priority = newPriority;
        int networkId = wifiManager.updateNetwork(wifiConfiguration);
        if (networkId == -1) {
            return false;
        }
        // First enabled without disabling others; if that fails, the in-memory priority is
        // restored.
        if (!wifiManager.enableNetwork(networkId, false)) {
            wifiConfiguration.priority = oldPriority;
            return false;
        } else if (wifiManager.saveConfiguration()) {
            // After saving, the network is found again by SSID and enabled with disableOthers
            // true, then reassociate starts the connection; the connect event is recorded only
            // once that exclusive enable succeeds.
            WifiConfiguration savedConfiguration = findBySsid(wifiManager, wifiConfiguration);
            if (savedConfiguration == null || !wifiManager.enableNetwork(savedConfiguration.networkId, true)) {
                return false;
            }
            Analytics.getInstance().recordEvent("connect");
            return wifiManager.reassociate();
        } else {
            wifiConfiguration.priority = oldPriority;
            return false;
        }
    }

    /**
     * Returns the first saved network whose SSID string equals the given one exactly; an empty
     * SSID matches nothing.
     */
    private static WifiConfiguration findBySsid(WifiManager wifiManager, WifiConfiguration wifiConfiguration) {
        String ssid = wifiConfiguration.SSID;
        if (ssid.length() == 0) {
            return null;
        }
        for (WifiConfiguration configured : wifiManager.getConfiguredNetworks()) {
            if (configured.SSID != null && ssid.equals(configured.SSID)) {
                return configured;
            }
        }
        return null;
    }
}
