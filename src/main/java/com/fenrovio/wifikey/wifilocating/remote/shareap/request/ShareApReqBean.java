/*
 * Holds the fields of a request that shares one access point, on top of the common fields
 * BaseRequestBean carries. The two SystemInfo constructors fill the nearby-AP list and the cell
 * fields from the device through init. The long constructor takes every value from the caller and
 * does no scanning. Getters and setters expose each field.
 */
package com.fenrovio.wifikey.wifilocating.remote.shareap.request;

import android.net.wifi.ScanResult;

import com.alibaba.fastjson.JSON;
import com.fenrovio.wifikey.wifilocating.SystemInfo;
import com.fenrovio.wifikey.wifilocating.remote.base.request.BaseRequestBean;
import com.fenrovio.wifikey.wifilocating.wifi.ApInfo;

import java.util.ArrayList;
import java.util.List;

public class ShareApReqBean extends BaseRequestBean {
    private String ssid;

    private String bssid;

    private String authType;

    private String pwd;

    private String securityLevel;

    private String rssi;

    private String shareType;

    /**
     * JSON array text of nearby access points built by init; it stays null when the scan list is
     * null, or when the long constructor is passed null.
     */
    private String nbaps;

    /**
     * Cell fields: cid here and lac, mcc and mnc below are copied from systemInfo at the end of
     * init.
     */
    private String cid;

    public String getCid() {
        return this.cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    private String lac;

    private String mcc;

    private String mnc;

    public void setLac(String lac) {
        this.lac = lac;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public void setMnc(String mnc) {
        this.mnc = mnc;
    }

    public String getLac() {
        return this.lac;
    }

    public String getMcc() {
        return this.mcc;
    }

    public String getMnc() {
        return this.mnc;
    }

    /**
     * Takes every value from the caller. Base fields go to BaseRequestBean and the rest are stored
     * as given. No scan or cell lookup is made, so nbaps is exactly the string passed in.
     */
    public ShareApReqBean(String pid, String lang, String appId, String verName,
                          String verCode, String chanId, String origChanId, String imei,
                          String mac, String dhid, String uhid, String capSsid,
                          String capBssid, String userToken, String mapSP, String longi,
                          String lati, String netModel, String ts,
                          String authType, String bssid, String lac, String mcc, String mnc, String nbaps,
                          String pwd, String rssi, String securityLevel, String shareType, String ssid,
                          String cid) {
        super(pid, lang, appId, verName, verCode, chanId, origChanId,
                imei, mac, dhid, uhid, capSsid, capBssid, userToken,
                mapSP, longi, lati, netModel, ts);
        this.authType = authType;
        this.bssid = bssid;
        this.lac = lac;
        this.mcc = mcc;
        this.mnc = mnc;
        this.nbaps = nbaps;
        this.pwd = pwd;
        this.rssi = rssi;
        this.securityLevel = securityLevel;
        this.shareType = shareType;
        this.ssid = ssid;
        this.cid = cid;
    }

    /**
     * Stores the share values before calling init. The ssid assignment must come first, because
     * init compares each scan entry's SSID against this.ssid.
     */
    public ShareApReqBean(SystemInfo systemInfo, String authType, String bssid, String pwd, String rssi, String securityLevel,
                          String shareType, String ssid) {
        super(systemInfo);
        this.ssid = ssid;
        this.bssid = bssid;
        this.authType = authType;
        this.pwd = pwd;
        this.rssi = rssi;
        this.securityLevel = securityLevel;
        this.shareType = shareType;
        init(systemInfo);
    }

    /**
     * Builds nbaps from the Wi-Fi manager's last scan results and then copies the cell fields from
     * systemInfo. An entry is skipped when its SSID equals this.ssid, or when its BSSID is null or
     * all zeros. Each remaining entry contributes only its SSID and BSSID. Example: a scan holding
     * the target "Home", a "Cafe" entry and one with a zeroed BSSID yields a one-element array for
     * "Cafe". If ssid is null, no entry is skipped on SSID.
     */
    private void init(SystemInfo systemInfo) {
        List<ScanResult> scanResults = systemInfo.getWifiManager().getScanResults();
        List<ApInfo> apInfoList = new ArrayList<>();
        // A null scan list leaves nbaps untouched, while an empty list yields an empty JSON array.
        if (scanResults != null) {
            for (ScanResult scanResult : scanResults) {
                if (scanResult.SSID != null && scanResult.SSID.equals(ssid)) {
                    continue;
                }
                if (scanResult.BSSID != null && !scanResult.BSSID.equals("00:00:00:00:00:00")) {
                    ApInfo apInfo = new ApInfo();
                    apInfo.setSsid(scanResult.SSID);
                    apInfo.setBssid(scanResult.BSSID);
                    apInfoList.add(apInfo);
                }
            }
            this.setNbaps(JSON.toJSONString(apInfoList));
        }

        // The cell fields are copied even when the scan list was null.
        this.setMnc(systemInfo.getMnc());
        this.setMcc(systemInfo.getMcc());
        this.setLac(systemInfo.getLac());
        this.setCid(systemInfo.getCid());
    }

    /**
     * Only ssid and bssid are set here; authType, pwd, rssi, securityLevel and shareType stay null
     * unless set later.
     */
    public ShareApReqBean(SystemInfo systemInfo, String ssid, String bssid) {
        super(systemInfo);
        this.ssid = ssid;
        this.bssid = bssid;
        init(systemInfo);
    }

    public String getAuthType() {
        return authType;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public String getBssid() {
        return bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public String getNbaps() {
        return nbaps;
    }

    public void setNbaps(String nbaps) {
        this.nbaps = nbaps;
    }

    public String getRssi() {
        return rssi;
    }

    public void setRssi(String rssi) {
        this.rssi = rssi;
    }

    public String getSecurityLevel() {
        return securityLevel;
    }

    public void setSecurityLevel(String securityLevel) {
        this.securityLevel = securityLevel;
    }

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
