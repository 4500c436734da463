package com.elbebex.connect.dao;

import com.fenrovio.wifikey.wifilocating.SystemInfo;
import com.fenrovio.wifikey.wifilocating.remote.shareap.request.ShareApReqBean;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A network the user connected to with a password typed on this device, keyed by ssid followed
 * directly by bssid. stat is "never" until the password is shared, then "up".
 */
@DatabaseTable(tableName = "LocalApInfo")
public class LocalApInfo {

    @DatabaseField(id = true)
    private String ssidBssid;

    @DatabaseField
    private String ssid;

    @DatabaseField
    private String bssid;

    @DatabaseField
    private String pwd;

    @DatabaseField
    private int securityType;

    @DatabaseField
    private int rssi;

    @DatabaseField
    private String stat = "never";

    @DatabaseField
    private String lastUpdateDt;

    /**
     * ORMLite needs this no-argument constructor to build objects from rows it reads.
     */
    public LocalApInfo() {
    }

    public LocalApInfo(String ssid, String bssid, String pwd, int securityType, int rssi) {
        this.ssidBssid = ssid + bssid;
        this.ssid = ssid;
        this.bssid = bssid;
        this.pwd = pwd;
        this.securityType = securityType;
        this.rssi = rssi;
    }

    /** The share request for this network. */
    public ShareApReqBean BuildForRemote() {
        return new ShareApReqBean(SystemInfo.getInstance(), "", bssid, pwd, String.valueOf(rssi),
                String.valueOf(securityType), "", ssid);
    }

    public String getPwd() {
        return pwd;
    }

    public String getStat() {
        return stat;
    }

    public void setStat(String stat) {
        this.stat = stat;
    }

    public void setLastUpdateDt(String lastUpdateDt) {
        this.lastUpdateDt = lastUpdateDt;
    }
}
