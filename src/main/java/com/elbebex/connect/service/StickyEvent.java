package com.elbebex.connect.service;

import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;

import com.elbebex.connect.support.ConnectState;
import com.elbebex.connect.support.WifiLocatingCache;
import com.elbebex.connect.wifi.WifiUtils;

/**
 * One Wi-Fi broadcast, on the service's thread: keeps the current access point and, when a new
 * one has been joined, checks how it reaches the internet (256 the internet, 302 a login portal,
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
        NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
        if (!cache.refresh(service) || info == null || !info.isConnected() || cache.getCurrentApInfo() == null) {
            return;
        }
        ConnectState state = WifiUtils.checkInternetAccess(service);
        int netState = !state.isConnected() ? 0 : state.isInternetReachable() ? 302 : 256;
        new ConnectResultCallback(service, cache.getCurrentApInfo(), info.getDetailedState()).run(0, null, netState);
    }
}
