/*
 * Mutable holder of one access point, with every value kept as text. The constructors fill the
 * ssid and bssid, and optionally the security level. The rssi is set only through its setter.
 */
package com.fenrovio.wifikey.wifilocating.wifi;

/**
 * An access point as requests carry it: name, address, security code and signal, all as text.
 */
public class ApInfo {
    private String ssid;
    private String bssid;
    /**
     * Has no setter, so only the three-argument constructor fills it; otherwise it stays null.
     */
    private String securityLevel;
    private String rssi;

    public ApInfo() {
    }

    public ApInfo(String ssid, String bssid) {
        this.ssid = ssid;
        this.bssid = bssid;
    }

    public ApInfo(String ssid, String bssid, String securityLevel) {
        this(ssid, bssid);
        this.securityLevel = securityLevel;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getBssid() {
        return bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public String getSecurityLevel() {
        return securityLevel;
    }

    public String getRssi() {
        return rssi;
    }

    public void setRssi(String rssi) {
        this.rssi = rssi;
    }
}
