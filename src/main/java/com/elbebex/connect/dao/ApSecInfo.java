/*
 * Maps one row of the table named ApInfo, pairing an ap key with its apSec string and a lastUpDt
 * value.
 */
package com.elbebex.connect.dao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "ApInfo")
public class ApSecInfo {

    /**
     * Primary key; apSec and lastUpDt below are both declared non-null.
     */
    @DatabaseField(id = true)
    private String ap;
    @DatabaseField(canBeNull = false)
    private String apSec;
    @DatabaseField(canBeNull = false)
    long lastUpDt;

    public String getAp() {
        return ap;
    }

    public void setAp(String ap) {
        this.ap = ap;
    }

    public String getApSec() {
        return apSec;
    }

    public void setApSec(String apSec) {
        this.apSec = apSec;
    }

    public long getLastUpDt() {
        return lastUpDt;
    }

    public void setLastUpDt(long lastUpDt) {
        this.lastUpDt = lastUpDt;
    }

    /**
     * Sets all three columns; a null apSec breaks the non-null column constraint when the row is
     * inserted.
     */
    public ApSecInfo(String ap, String apSec, long lastUpDt) {
        this.ap = ap;
        this.apSec = apSec;
        this.lastUpDt = lastUpDt;
    }

    /**
     * No-argument constructor that ORMLite uses when loading rows.
     */
    public ApSecInfo() {
    }
}
