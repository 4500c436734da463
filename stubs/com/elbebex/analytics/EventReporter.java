// Stand-in for the analytics service (not rebuilt): events go to the log.
package com.elbebex.analytics;

public final class EventReporter {
    private EventReporter() {
    }

    public static void onEvent(String event) {
        Analytics.getInstance().onEvent(event);
    }
}
