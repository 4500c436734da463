package com.fenrovio.wifikey.wifilocating.remote.queryappwd.response;

import com.fenrovio.wifikey.wifilocating.remote.base.response.DefaultJsonResponseModel;
import com.fenrovio.wifikey.wifilocating.remote.wifi.response.PluginInfo;

import java.util.List;
import java.util.Map;

/**
 * Answer of the access point password query: s is "true" when a password was found, aps holds
 * it (pwd, encrypted, with its pwdId and apId), qid names the query.
 */
public class QueryApPwdResBean extends DefaultJsonResponseModel {
    private String s;
    private String qid;
    private List<Map<String, String>> aps;

    public String getS() {
        return s;
    }

    public void setS(String s) {
        this.s = s;
    }

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public List<Map<String, String>> getAps() {
        return aps;
    }

    public void setAps(List<Map<String, String>> aps) {
        this.aps = aps;
    }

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
