package com.fenrovio.wifikey.wifilocating.remote.onekeyquery.response;

import com.fenrovio.wifikey.wifilocating.remote.base.response.DefaultJsonResponseModel;

import java.util.Map;

/**
 * One-key query answer: k is "true" when the server knows keys here; aps maps each BSSID it has
 * a key for to its details (apid), thirdAps each BSSID whose key comes through a plug-in app to
 * the plug-in's details; qid names the query.
 */
public class OneKeyQueryResBean extends DefaultJsonResponseModel {
    private String k;
    private String qid;
    private Map<String, Map<String, String>> aps;
    private Map<String, Map<String, String>> thirdAps;

    public String getK() {
        return k;
    }

    public void setK(String k) {
        this.k = k;
    }

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public Map<String, Map<String, String>> getAps() {
        return aps;
    }

    public void setAps(Map<String, Map<String, String>> aps) {
        this.aps = aps;
    }

    public Map<String, Map<String, String>> getThirdAps() {
        return thirdAps;
    }

    public void setThirdAps(Map<String, Map<String, String>> thirdAps) {
        this.thirdAps = thirdAps;
    }
}
