/*
 * Maps one row of the macmanufac table, which WifiDBHelper fills from a bundled asset, linking a
 * MAC prefix to a code and a manufac string.
 */
package com.elbebex.connect.dao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "macmanufac")
public class MacManufac {
    @DatabaseField(canBeNull = true)
    String code;
    /**
     * macPrefix is the key, and the importer stores it with colons, so lookups must use the same
     * separator.
     */
    @DatabaseField(id = true)
    String macPrefix;
    @DatabaseField(canBeNull = true)
    String manufac;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMacPrefix() {
        return macPrefix;
    }

    public void setMacPrefix(String macPrefix) {
        this.macPrefix = macPrefix;
    }

    public String getManufac() {
        return manufac;
    }

    public void setManufac(String manufac) {
        this.manufac = manufac;
    }

    /**
     * Used by ORMLite when reading rows.
     */
    public MacManufac() {
    }

    public MacManufac(String code, String macPrefix, String manufac) {
        this.code = code;
        this.macPrefix = macPrefix;
        this.manufac = manufac;
    }
}
