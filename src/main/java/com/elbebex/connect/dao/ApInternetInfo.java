/*
 * Maps one row of the ApInternetInfo table, recording whether internet was available on an access
 * point keyed by a single string, together with the lastUpt value stored beside it.
 */
package com.elbebex.connect.dao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "ApInternetInfo")
public class ApInternetInfo {

    /**
     * Primary key, so the table holds at most one row per ssidBssid string.
     */
    @DatabaseField(id = true)
    private String ssidBssid;

    @DatabaseField(canBeNull = false)
    private boolean internetAvailable = false;

    @DatabaseField(canBeNull = false)
    private long lastUpt;

    /**
     * ORMLite needs this no-argument constructor to build objects when it reads rows back.
     */
    public ApInternetInfo() {
    }

    public ApInternetInfo(String ssidBssid, boolean internetAvailable, long lastUpt) {
        this.ssidBssid = ssidBssid;
        this.internetAvailable = internetAvailable;
        this.lastUpt = lastUpt;
    }

    public String getSsidBssid() {
        return ssidBssid;
    }

    public void setSsidBssid(String ssidBssid) {
        this.ssidBssid = ssidBssid;
    }

    public boolean isInternetAvailable() {
        return internetAvailable;
    }

    public void setInternetAvailable(boolean internetAvailable) {
        this.internetAvailable = internetAvailable;
    }

    public long getLastUpt() {
        return lastUpt;
    }

    public void setLastUpt(long lastUpt) {
        this.lastUpt = lastUpt;
    }
}
