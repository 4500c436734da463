/*
 * Maps one row of the ApRemoteInfo table keyed by bssid, holding the ssid and four identifier
 * strings that are stored and read back unchanged through the setters and getters.
 */
package com.elbebex.connect.dao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "ApRemoteInfo")
public class ApRemoteInfo {

    @DatabaseField
    private String onekeyQueryId;

    /**
     * Primary key, so there is one row per bssid; the other five columns have no constraints and
     * may be null.
     */
    @DatabaseField(id = true)
    private String bssid;

    @DatabaseField
    private String pwdId;

    @DatabaseField
    private String apid;

    @DatabaseField
    private String queryApId;

    @DatabaseField
    private String ssid;

    /**
     * The argument order differs from the field order: ssid and bssid come first, and apid comes
     * last, so positional callers must follow this signature exactly.
     */
    public ApRemoteInfo(String ssid, String bssid, String onekeyQueryId, String pwdId, String queryApId, String apid) {
        this.apid = apid;
        this.bssid = bssid;
        this.onekeyQueryId = onekeyQueryId;
        this.pwdId = pwdId;
        this.queryApId = queryApId;
        this.ssid = ssid;
    }

    /**
     * Needed by ORMLite to create instances when reading rows.
     */
    public ApRemoteInfo() {
    }

    public String getOnekeyQueryId() {
        return onekeyQueryId;
    }

    public void setOnekeyQueryId(String onekeyQueryId) {
        this.onekeyQueryId = onekeyQueryId;
    }

    public String getBssid() {
        return bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public String getApid() {
        return apid;
    }

    public void setApid(String apid) {
        this.apid = apid;
    }

    public String getQueryApId() {
        return queryApId;
    }

    public void setQueryApId(String queryApId) {
        this.queryApId = queryApId;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getPwdId() {
        return pwdId;
    }

    public void setPwdId(String pwdId) {
        this.pwdId = pwdId;
    }
}
