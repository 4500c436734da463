package com.elbebex.core.reddot;

import java.util.EnumSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The red dots that point the user at something new, and who shows them.
 */
public final class RedDotManager {
    /** Where a dot can show. */
    public enum RedDotKey {
        /** The app box (Discover) entry of the Connect screen. */
        CONNECTION_APPBOX,
        /** The Connect screen's "more" menu. */
        CONNECTION_MORE
    }

    public interface OnRedDotChangedListener {
        void onRedDotChanged(RedDotKey key);
    }

    private static final RedDotManager INSTANCE = new RedDotManager();
    private final Set<RedDotKey> shown = EnumSet.noneOf(RedDotKey.class);
    private final CopyOnWriteArrayList<OnRedDotChangedListener> listeners = new CopyOnWriteArrayList<>();

    public static RedDotManager getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isShown(RedDotKey key) {
        return shown.contains(key);
    }

    /** Shows or hides the dot; the listeners hear of a change. */
    public void setShown(RedDotKey key, boolean show) {
        synchronized (this) {
            if (show == shown.contains(key)) {
                return;
            }
            if (show) {
                shown.add(key);
            } else {
                shown.remove(key);
            }
        }
        for (OnRedDotChangedListener listener : listeners) {
            listener.onRedDotChanged(key);
        }
    }

    public void addListener(OnRedDotChangedListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeListener(OnRedDotChangedListener listener) {
        listeners.remove(listener);
    }
}
