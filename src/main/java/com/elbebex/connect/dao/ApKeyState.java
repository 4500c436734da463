/*
 * Maps one row of the ap_state_data table keyed by the ap string: a state flag, the lastUpDt
 * value, and a set of optional plugin-related strings. Rows are built either from just the first
 * three values or, through the four-argument constructor, with the optional columns copied from a
 * PluginInfo object. The remaining accessors read and write single columns.
 */
package com.elbebex.connect.dao;

import com.fenrovio.wifikey.wifilocating.remote.wifi.response.PluginInfo;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "ap_state_data")
public class ApKeyState {
    /**
     * Primary key, so there is one row per ap string.
     */
    @DatabaseField(id = true)
    String ap;
    /**
     * state and lastUpDt are non-null columns, while the string columns may stay null, as they do
     * after the three-argument constructor.
     */
    @DatabaseField(canBeNull = false)
    boolean state;
    @DatabaseField(canBeNull = false)
    long lastUpDt;
    @DatabaseField
    String aptype;
    @DatabaseField
    String purl;
    @DatabaseField
    String ptype;
    @DatabaseField
    String pkg;
    @DatabaseField
    String psign;
    @DatabaseField
    String timeout;
    @DatabaseField
    String vercode;
    @DatabaseField
    String bssid;

    /**
     * No-argument constructor used by ORMLite when loading rows.
     */
    public ApKeyState() {
    }


    /**
     * Reads the same state column as isState below, so both return the flag set by setState or the
     * constructors.
     */
    public boolean hasKey() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public long getLastUpDt() {
        return lastUpDt;
    }

    public void setLastUpDt(long lastUpDt) {
        this.lastUpDt = lastUpDt;
    }

    public String getAp() {
        return ap;
    }

    public void setAp(String ap) {
        this.ap = ap;
    }

    public String getAptype() {
        return aptype;
    }

    public void setAptype(String aptype) {
        this.aptype = aptype;
    }

    public String getPurl() {
        return purl;
    }

    public void setPurl(String purl) {
        this.purl = purl;
    }

    public String getPtype() {
        return ptype;
    }

    public void setPtype(String ptype) {
        this.ptype = ptype;
    }

    public String getPkg() {
        return pkg;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public String getPsign() {
        return psign;
    }

    public void setPsign(String psign) {
        this.psign = psign;
    }

    public String getTimeout() {
        return timeout;
    }

    public void setTimeout(String timeout) {
        this.timeout = timeout;
    }

    public String getVercode() {
        return vercode;
    }

    public void setVercode(String vercode) {
        this.vercode = vercode;
    }

    public boolean isState() {
        return state;
    }

    public String getBssid() {
        return bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public ApKeyState(String ap, boolean state, long lastUpDt) {
        this.ap = ap;
        this.state = state;
        this.lastUpDt = lastUpDt;
    }

    /**
     * Copies nine values from info into the optional columns, so info must not be null; the caller
     * supplies ap, state and lastUpDt separately.
     */
    public ApKeyState(String ap, boolean state, long lastUpDt, PluginInfo info) {
        this.ap = ap;
        this.state = state;
        this.lastUpDt = lastUpDt;
        aptype = info.getApType();
        purl = info.getPluDlUrl();
        ptype = info.getPluInSType();
        pkg = info.getPluPakName();
        psign = info.getPluSignature();
        timeout = info.getPluTimeOut();
        vercode = info.getPluVerCode();
        bssid = info.getPluBssid();
        ssid = info.getPluSsid();
    }

    /**
     * Although it is declared after the constructors, ssid is still a mapped column like the
     * fields above, and the four-argument constructor fills it.
     */
    @DatabaseField
    String ssid;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }
}
