/*
 * Orders saved Wi-Fi configurations by ascending priority, so sorting puts the lowest-priority
 * network first; WifiPriorityUtils uses it when renumbering priorities.
 */
package com.elbebex.connect.wifi;

import android.net.wifi.WifiConfiguration;

import java.util.Comparator;

final class PriorityComparator implements Comparator<WifiConfiguration> {
    PriorityComparator() {
    }

    @Override
    public final int compare(WifiConfiguration config, WifiConfiguration config2) {
        return config.priority - config2.priority;
    }
}
