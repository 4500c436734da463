package com.elbebex.connect.model;

import com.fenrovio.wifikey.wifilocating.remote.queryappwd.response.QueryApPwdResBean;

/**
 * A network the app knows a key for: the access point the key was found on. The password itself
 * stays with the server until a connection asks for it, so it is null here.
 */
public class ApSecEntry {
    private final String bssid;
    private String password;

    public ApSecEntry(String ssid, String bssid) {
        this.bssid = bssid;
    }

    public ApSecEntry(QueryApPwdResBean.Ap ap) {
        this.bssid = ap.getBssid();
    }

    public final String getBssid() {
        return bssid;
    }

    public final String getPassword() {
        return password;
    }
}
