// Stand-in for the analytics service (not rebuilt): events go to the log.
package com.elbebex.analytics;

public final class ConnectAnalytics {
    private ConnectAnalytics() {
    }

    public static void reportDecline() {
        Analytics.getInstance().onEvent("decline");
    }
}
