package com.fenrovio.wifikey.wifilocating.remote.wifi.response;

/**
 * New keys from the server: AES key (ak), AES iv (ai) and MD5 signing key (mk).
 */
public class SnRes {
    private String ak;
    private String ai;
    private String mk;

    public String getAk() {
        return ak;
    }

    public void setAk(String ak) {
        this.ak = ak;
    }

    public String getAi() {
        return ai;
    }

    public void setAi(String ai) {
        this.ai = ai;
    }

    public String getMk() {
        return mk;
    }

    public void setMk(String mk) {
        this.mk = mk;
    }
}
