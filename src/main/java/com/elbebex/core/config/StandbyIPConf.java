package com.elbebex.core.config;

import android.content.Context;

import com.elbebex.core.config.annotation.ConfigField;
import com.elbebex.core.config.annotation.ConfigNode;

import java.util.List;
import java.util.Map;

/**
 * Standby addresses for the server hosts: a request whose host does not answer is tried again on
 * each of them in turn.
 */
@ConfigNode(key = "standbyip")
public class StandbyIPConf extends BaseConfig {
    @ConfigField(key = "ips")
    private Map<String, List<String>> mIps;

    public StandbyIPConf(Context context) {
        super(context);
    }

    /** The standby addresses of host, or null when it has none. */
    public List<String> getStandbyIPList(String host) {
        return mIps == null ? null : mIps.get(host);
    }
}
