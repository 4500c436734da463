/*
 * Runs a full refresh in a fixed order: the static current access point first, then the status,
 * the Wi-Fi list and the menu, and finally the list-refreshed notification.
 */
package com.elbebex.connect.ui;

/**
 * {@link Runnable} for {@link MainFragment}
 */
final class RefreshRunnable implements Runnable {
    final MainFragment fragment;

    RefreshRunnable(MainFragment f) {
        fragment = f;
    }

    @Override
    public final void run() {
        MainFragment.refreshCurrentAp();
        fragment.refreshStatus();
        fragment.updateWifiList();
        fragment.refreshMenu();
        fragment.onListRefreshed();
    }
}
