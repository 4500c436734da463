/*
 * Maps one row of the AutoConnHistory table, keyed by ssid, with the last bssid, a pwdDeleted flag
 * and a lastUpdt value.
 */
package com.elbebex.connect.dao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "AutoConnHistory")
public class AutoConnRecord {

    /**
     * The primary key is ssid, not bssid, so each network name has at most one row, whichever
     * bssid is stored.
     */
    @DatabaseField(id = true)
    private String ssid;

    @DatabaseField
    private String bssid;

    /**
     * Primitive column: an object built with the no-argument constructor stores false here and 0
     * in lastUpdt unless they are set.
     */
    @DatabaseField
    private boolean pwdDeleted;

    @DatabaseField
    private long lastUpdt;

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

    public boolean isPwdDeleted() {
        return pwdDeleted;
    }

    public void setPwdDeleted(boolean pwdDeleted) {
        this.pwdDeleted = pwdDeleted;
    }

    public long getLastUpdt() {
        return lastUpdt;
    }

    public void setLastUpdt(long lastUpdt) {
        this.lastUpdt = lastUpdt;
    }

    public AutoConnRecord(String ssid, String bssid, boolean pwdDeleted, long lastUpdt) {
        this.ssid = ssid;
        this.bssid = bssid;
        this.pwdDeleted = pwdDeleted;
        this.lastUpdt = lastUpdt;
    }

    /**
     * Required by ORMLite to instantiate rows read from the table.
     */
    public AutoConnRecord() {
    }
}
