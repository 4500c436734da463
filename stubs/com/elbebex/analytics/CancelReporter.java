// Stand-in for the analytics service (not rebuilt): events go to the log.
package com.elbebex.analytics;

public final class CancelReporter {
    private CancelReporter() {
    }

    public static void report(String tag) {
        Analytics.getInstance().onEvent("cancel " + tag);
    }
}
