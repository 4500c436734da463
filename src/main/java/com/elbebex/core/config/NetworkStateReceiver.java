/*
 * Listens for Wi-Fi supplicant and network-state broadcasts and turns each into a
 * NetworkInfo.DetailedState. On CONNECTED it asks the manager for a fetch only if at least two
 * hours have passed since the store last found no new data. Repeated broadcasts for one connection
 * are deduplicated only by the manager's mFetching flag.
 */
package com.elbebex.core.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

final class NetworkStateReceiver extends BroadcastReceiver {

    final ConfigManager mManager;

    NetworkStateReceiver(ConfigManager configManager) {
        super();
        mManager = configManager;
    }

    private void handleDetailedState(NetworkInfo.DetailedState detailState) {
        if (NetworkInfo.DetailedState.CONNECTED == detailState) {
            // Two hours is 7,200,000 ms. The stamp starts at 0 and moves only when a fetch brings
            // nothing new, so after a fetch that did update, the next connection fetches again.
            boolean needUpdate = System.currentTimeMillis() - mManager.mConfigs.getLastNoUpdateTs()
                    >= 2 * 60 * 60 * 1000;
            if (needUpdate) {
                mManager.fetchConfigsOnce();
            }
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        NetworkInfo.DetailedState detailState;

        if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action)) {
            SupplicantState supState = intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
            detailState = WifiInfo.getDetailedStateOf(supState);
            handleDetailedState(detailState);
        } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
            NetworkInfo netInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            // Both branches feed the same check, so either broadcast can start the fetch.
            detailState = netInfo.getDetailedState();
            handleDetailedState(detailState);
        }
    }
}
