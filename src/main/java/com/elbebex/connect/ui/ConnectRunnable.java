/*
 * Runs after an access point connects. It fills in the point's connect state by checking internet
 * access when none is stored, then refreshes the tip bar and notifies the fragment. If the point
 * is connected but the internet is not reachable, it caches the network, starts a
 * PostInternetAccessThread, and then either starts auto-authentication or refreshes the auth
 * button.
 */
package com.elbebex.connect.ui;

import android.view.View;

import com.elbebex.connect.model.WifiAccessPoint;
import com.elbebex.connect.support.ConnectState;
import com.elbebex.connect.support.WifiLocatingCache;
import com.elbebex.connect.wifi.WifiUtils;
import com.elbebex.core.AppCore;

final class ConnectRunnable implements Runnable {
    final WifiAccessPoint accessPoint;
    final MainFragment.ConnectionCallback owner;

    ConnectRunnable(MainFragment.ConnectionCallback owner,
            WifiAccessPoint accessPoint) {
        this.owner = owner;
        this.accessPoint = accessPoint;
    }

    @Override
    public final void run() {
        ConnectState connectState = accessPoint.getConnectState();
        // The check needs a live activity; when the fragment is detached, the state stays null and
        // the connected branch below is skipped, but the tip bar refresh and the connected
        // notification still run.
        if (connectState == null && owner.fragment.getActivity() != null) {
            connectState = WifiUtils
                    .checkInternetAccess(owner.fragment.getActivity());
            accessPoint.setConnectState(connectState);
        }
        owner.fragment.tipBar.refresh();
        owner.fragment.onAccessPointConnected(accessPoint);
        if (connectState != null && connectState.isConnected()) {
            if (!connectState.isInternetReachable()) {
                WifiLocatingCache.getInstance().putPassword(accessPoint.ssid,
                        accessPoint.bssid);
                PostInternetAccessThread thread = new PostInternetAccessThread(
                        owner.fragment);
                thread.start();
                // Auto-authentication starts only when the cache reports no magic connection for
                // the app context; otherwise only the auth button status is refreshed.
                if (!WifiLocatingCache.getInstance().isMagicConnected(
                        AppCore.getAppContext())) {
                    owner.fragment
                    .doAutoAuth(accessPoint);
                } else {
                    MainFragment.refreshAuthBtnStatus();
                }
                // Both branches end by hiding the auth button and refreshing the connection panel.
                owner.fragment.authButton.setVisibility(View.GONE);
                owner.fragment.connectionPanel.refresh();
            }
        }
    }
}
