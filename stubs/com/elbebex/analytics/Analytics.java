// Stand-in for the analytics service (not rebuilt): events go to the log.
package com.elbebex.analytics;

import com.bluefay.log.Logger;

public final class Analytics {
    private static final Analytics INSTANCE = new Analytics();

    public static Analytics getInstance() {
        return INSTANCE;
    }

    public void onEvent(String event) {
        onEvent(event, "");
    }

    public void onEvent(String event, String value) {
        Logger.info("event " + event + " " + value);
    }

    public void recordEvent(String event) {
        onEvent(event);
    }
}
