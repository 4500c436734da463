/*
 * Maps one row of the BssidMap table, a lookup from an oriBssid key to one desBssid value.
 */
package com.elbebex.connect.dao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "BssidMap")
public class BssidMap {

    /**
     * Primary key, so each oriBssid maps to at most one desBssid.
     */
    @DatabaseField(id = true)
    String oriBssid;

    @DatabaseField
    String desBssid;

    public String getOriBssid() {
        return oriBssid;
    }

    public void setOriBssid(String oriBssid) {
        this.oriBssid = oriBssid;
    }

    public String getDesBssid() {
        return desBssid;
    }

    public void setDesBssid(String desBssid) {
        this.desBssid = desBssid;
    }

    /**
     * Empty constructor used by ORMLite when loading rows.
     */
    public BssidMap() {

    }

    public BssidMap(String oriBssid, String desBssid) {
        this.oriBssid = oriBssid;
        this.desBssid = desBssid;
    }
}
