package com.elbebex.core.config;

import android.content.Context;

import com.elbebex.core.config.annotation.ConfigNode;

/**
 * A config the server may send; only its version is kept, as nothing in the app reads more of it.
 */
@ConfigNode(key = "domainzenmen")
public class DomainZenmenConf extends BaseConfig {
    public DomainZenmenConf(Context context) {
        super(context);
    }
}
