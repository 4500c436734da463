package com.fenrovio.wifikey.wifilocating.remote.initdev.request;

import com.fenrovio.wifikey.wifilocating.SystemInfo;
import com.fenrovio.wifikey.wifilocating.remote.base.request.BaseRequestBean;

/**
 * Device init asks with the public parameters alone.
 */
public class InitDevRequestBean extends BaseRequestBean {
    public InitDevRequestBean(SystemInfo systemInfo) {
        super(systemInfo);
    }
}
