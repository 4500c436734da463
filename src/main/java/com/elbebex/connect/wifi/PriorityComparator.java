package com.elbebex.connect.wifi;

import android.net.wifi.WifiConfiguration;

import java.util.Comparator;

/**
 * Orders configs by ascending priority, so renumbering keeps their relative order.
 */
final class PriorityComparator implements Comparator {
    PriorityComparator() {
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        return ((WifiConfiguration) obj).priority - ((WifiConfiguration) obj2).priority;
    }
}
