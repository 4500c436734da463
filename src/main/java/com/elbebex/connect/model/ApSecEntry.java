package com.elbebex.connect.model;

import com.fenrovio.wifikey.wifilocating.remote.queryappwd.response.QueryApPwdResBean;
import com.fenrovio.wifikey.wifilocating.remote.wifi.response.PluginInfo;

/**
 * A network the app knows a key for: the access point the key was found on, and the plug-in app
 * that gives the key when it comes through one. The password itself stays with the server until
 * a connection asks for it, so it is null here.
 */
public class ApSecEntry {
    private final String bssid;
    private String password;
    private PluginInfo pluginInfo;

    public ApSecEntry(String ssid, String bssid) {
        this.bssid = bssid;
    }

    public ApSecEntry(QueryApPwdResBean.Ap ap) {
        this.bssid = ap.getBssid();
        this.pluginInfo = ap.getPluginInfo();
    }

    public final String getBssid() {
        return bssid;
    }

    public final PluginInfo getPluginInfo() {
        return pluginInfo;
    }

    public final String getPassword() {
        return password;
    }
}
