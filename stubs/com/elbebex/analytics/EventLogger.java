// Stand-in for the analytics service (not rebuilt): events go to the log.
package com.elbebex.analytics;

public final class EventLogger {
    private EventLogger() {
    }

    public static void logEvent(String event) {
        Analytics.getInstance().onEvent(event);
    }
}
