package com.fenrovio.wifikey.wifilocating.remote.queryappwd.response;

/**
 * Answer of the access point password query.
 */
public class QueryApPwdResBean {

    /** One access point of an answer. */
    public static class Ap {
        private String bssid;

        public String getBssid() {
            return bssid;
        }

        public void setBssid(String bssid) {
            this.bssid = bssid;
        }
    }
}
