/*
 * A request bean for the one-key query. It carries BaseRequestBean's public parameters, the
 * scanned access points as JSON text (sb), and the cell's id, location area code, and mobile
 * country and network codes. All five fields start null and are set one at a time. Unlike the
 * short-URL request, this constructor sets no protocol id.
 */
package com.fenrovio.wifikey.wifilocating.remote.onekeyquery.request;

import com.fenrovio.wifikey.wifilocating.SystemInfo;
import com.fenrovio.wifikey.wifilocating.remote.base.request.BaseRequestBean;

/**
 * One-key query: the scanned access points (sb, a JSON list) and the cell the device is in.
 */
public class OneKeyQueryRequestBean extends BaseRequestBean {
    private String sb;
    private String cid;
    private String lac;
    private String mcc;
    private String mnc;

    public OneKeyQueryRequestBean(SystemInfo systemInfo) {
        super(systemInfo);
    }

    public String getSb() {
        return sb;
    }

    public void setSb(String sb) {
        this.sb = sb;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getLac() {
        return lac;
    }

    public void setLac(String lac) {
        this.lac = lac;
    }

    public String getMcc() {
        return mcc;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public String getMnc() {
        return mnc;
    }

    public void setMnc(String mnc) {
        this.mnc = mnc;
    }
}
