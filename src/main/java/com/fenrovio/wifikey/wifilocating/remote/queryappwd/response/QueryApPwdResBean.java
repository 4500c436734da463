package com.fenrovio.wifikey.wifilocating.remote.queryappwd.response;

import com.fenrovio.wifikey.wifilocating.remote.wifi.response.PluginInfo;

/**
 * Answer of the access point password query.
 */
public class QueryApPwdResBean {

    /** One access point of an answer. */
    public static class Ap {
        private String bssid;
        private PluginInfo pluginInfo;

        public String getBssid() {
            return bssid;
        }

        public void setBssid(String bssid) {
            this.bssid = bssid;
        }

        public PluginInfo getPluginInfo() {
            return pluginInfo;
        }

        public void setPluginInfo(PluginInfo pluginInfo) {
            this.pluginInfo = pluginInfo;
        }
    }
}
