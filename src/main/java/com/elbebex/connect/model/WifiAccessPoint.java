package com.elbebex.connect.model;

import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;

import com.elbebex.connect.support.ConnectState;
import com.elbebex.connect.wifi.WifiUtils;

/**
 * One network of the Wi-Fi list: a scan result with its saved configuration and connection state.
 */
public class WifiAccessPoint {

    /**
     * The access point the app is connecting to, or null. While it is set, only that access point
     * shows as busy.
     */
    public static WifiAccessPoint pendingConnection;

    public String ssid;
    public String bssid;
    /** WifiUtils security code: 0 open (KeyMgmt.NONE), 1 WEP, 2 PSK, 3 EAP. */
    public int securityType;
    public int security;
    public int networkId = -1;
    private int rssi;
    private WifiConfiguration configuration;
    private NetworkInfo.DetailedState state;
    private ConnectState connectState;

    public WifiAccessPoint(ScanResult result, WifiConfiguration configuration) {
        ssid = result.SSID;
        bssid = result.BSSID;
        rssi = result.level;
        securityType = WifiUtils.getSecurityType(result);
        security = securityType;
        this.configuration = configuration;
        if (configuration != null) {
            networkId = configuration.networkId;
        }
    }

    public final int getRssi() {
        return rssi;
    }

    /** Signal level 0 to 3: -100 dBm or weaker is 0, -55 dBm or stronger is 3, linear between. */
    public final int getSignalLevel() {
        if (rssi <= -100) {
            return 0;
        }
        if (rssi >= -55) {
            return 3;
        }
        return (rssi + 100) * 3 / 45;
    }

    public final WifiConfiguration getConfiguration() {
        return configuration;
    }

    public final NetworkInfo.DetailedState getState() {
        return state;
    }

    public final void setState(NetworkInfo.DetailedState state) {
        this.state = state;
    }

    public final boolean isConnected() {
        return state == NetworkInfo.DetailedState.CONNECTED;
    }

    public final boolean isConnecting() {
        return state != null && state != NetworkInfo.DetailedState.CONNECTED
                && state != NetworkInfo.DetailedState.DISCONNECTED && state != NetworkInfo.DetailedState.IDLE
                && state != NetworkInfo.DetailedState.FAILED;
    }

    public final boolean isBusy() {
        return pendingConnection != null && pendingConnection.ssid.equals(ssid);
    }

    public final ConnectState getConnectState() {
        return connectState;
    }

    public final void setConnectState(ConnectState connectState) {
        this.connectState = connectState;
    }
}
