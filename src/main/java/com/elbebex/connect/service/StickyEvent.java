package com.elbebex.connect.service;

import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;

import com.elbebex.connect.model.WifiAccessPoint;
import com.elbebex.connect.support.ConnectState;
import com.elbebex.connect.support.WifiLocatingCache;
import com.elbebex.connect.wifi.WifiUtils;

/**
 * One Wi-Fi broadcast, on the service's thread: keeps the current access point and, when one has
 * been joined, checks how it reaches the internet (256 the internet, 302 a login portal,
 * 0 not connected).
 */
final class StickyEvent implements Runnable {
    final StickyService service;
    final Intent intent;

    StickyEvent(Handler handler, Intent intent) {
        this.service = ((StickyService.ServiceHandler) handler).service;
        this.intent = intent;
    }

    @Override
    public final void run() {
        WifiLocatingCache cache = WifiLocatingCache.getInstance();
        cache.refresh(service);
        NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
        WifiAccessPoint current = cache.getCurrentApInfo();
        String key = current == null ? null : current.ssid + current.bssid;
        // Each joined access point is checked once, until the device leaves it.
        if (info != null && !info.isConnected()) {
            service.checkedAp = null;
        }
        if (info == null || !info.isConnected() || key == null || key.equals(service.checkedAp)) {
            return;
        }
        service.checkedAp = key;
        ConnectState state = WifiUtils.checkInternetAccess(service);
        int netState = !state.isConnected() ? 0 : state.isInternetReachable() ? 302 : 256;
        new ConnectResultCallback(service, current, info.getDetailedState()).run(0, null, netState);
    }
}
