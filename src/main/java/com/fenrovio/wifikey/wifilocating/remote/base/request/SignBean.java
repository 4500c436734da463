package com.fenrovio.wifikey.wifilocating.remote.base.request;

/**
 * The form a fa.sec request posts: the protocol id, who asks, the encrypted request data (ed),
 * the cipher (et) and signature (st) types, and the signature over all the other values.
 */
public class SignBean {
    private String pid;
    private String appId;
    private String dhid;
    private String verCode;
    private String ed;
    private String et;
    private String st;
    private String sign;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getDhid() {
        return dhid;
    }

    public void setDhid(String dhid) {
        this.dhid = dhid;
    }

    public String getVerCode() {
        return verCode;
    }

    public void setVerCode(String verCode) {
        this.verCode = verCode;
    }

    public String getEd() {
        return ed;
    }

    public void setEd(String ed) {
        this.ed = ed;
    }

    public String getEt() {
        return et;
    }

    public void setEt(String et) {
        this.et = et;
    }

    public String getSt() {
        return st;
    }

    public void setSt(String st) {
        this.st = st;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
