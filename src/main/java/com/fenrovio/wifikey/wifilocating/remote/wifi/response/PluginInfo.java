/*
 * Holds the plug-in details an answer carries, such as the value QueryApPwdResBean.Ap keeps. Every
 * field is a String with a plain getter and setter, and nothing is checked. Numbers such as the
 * timeout and the version code therefore stay text until a caller parses them.
 */
package com.fenrovio.wifikey.wifilocating.remote.wifi.response;

/**
 * A network whose key comes through a plug-in app: which app to get, where, and how.
 */
public class PluginInfo {
    private String apType;
    private String pluDlUrl;
    private String pluInSType;
    private String pluPakName;
    private String pluSignature;
    /**
     * Kept as text, so a caller that parses it must handle null or non-numeric values itself.
     */
    private String pluTimeOut;
    private String pluVerCode;
    /**
     * Stored apart from any bssid of an enclosing answer, and nothing here keeps the two equal.
     */
    private String pluBssid;
    private String pluSsid;

    public String getApType() {
        return apType;
    }

    public void setApType(String apType) {
        this.apType = apType;
    }

    public String getPluDlUrl() {
        return pluDlUrl;
    }

    public void setPluDlUrl(String pluDlUrl) {
        this.pluDlUrl = pluDlUrl;
    }

    public String getPluInSType() {
        return pluInSType;
    }

    public void setPluInSType(String pluInSType) {
        this.pluInSType = pluInSType;
    }

    public String getPluPakName() {
        return pluPakName;
    }

    public void setPluPakName(String pluPakName) {
        this.pluPakName = pluPakName;
    }

    public String getPluSignature() {
        return pluSignature;
    }

    public void setPluSignature(String pluSignature) {
        this.pluSignature = pluSignature;
    }

    public String getPluTimeOut() {
        return pluTimeOut;
    }

    public void setPluTimeOut(String pluTimeOut) {
        this.pluTimeOut = pluTimeOut;
    }

    public String getPluVerCode() {
        return pluVerCode;
    }

    public void setPluVerCode(String pluVerCode) {
        this.pluVerCode = pluVerCode;
    }

    public String getPluBssid() {
        return pluBssid;
    }

    public void setPluBssid(String pluBssid) {
        this.pluBssid = pluBssid;
    }

    public String getPluSsid() {
        return pluSsid;
    }

    public void setPluSsid(String pluSsid) {
        this.pluSsid = pluSsid;
    }
}
