package com.fenrovio.wifikey.wifilocating.remote.base.response;

/**
 * What every fa.sec answer holds: the result code ("0" is success), its message, and new keys
 * (sn) when the server changes them.
 */
public class DefaultJsonResponseModel {
    private String retCd;
    private String retMsg;
    private String sn;

    public String getRetCd() {
        return retCd;
    }

    public void setRetCd(String retCd) {
        this.retCd = retCd;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
