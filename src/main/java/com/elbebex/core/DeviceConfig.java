package com.elbebex.core;

import android.content.Context;
import android.text.TextUtils;

import com.fenrovio.wifikey.wifilocating.SystemInfo;
import com.fenrovio.wifikey.wifilocating.remote.RemoteBaseApi;
import com.fenrovio.wifikey.wifilocating.remote.initdev.RemoteInitDevApi;
import com.fenrovio.wifikey.wifilocating.remote.initdev.response.InitDevResponseBean;

import java.util.Map;

/**
 * Who this device is to the server: app and channel ids, the device id (dhid) device init gets,
 * and the device's own ids and last location.
 */
public final class DeviceConfig {
    private final Context mContext;

    DeviceConfig(Context context) {
        mContext = context;
    }

    private SystemInfo info() {
        return SystemInfo.getInstance(mContext);
    }

    public String getAppId() {
        return "A0006";
    }

    public String getChanId() {
        return info().getChannelId();
    }

    public String getOrigChanId() {
        return info().getInitalChannel();
    }

    public String getDhid() {
        return info().getGlobalPreferenceManager().getDhid();
    }

    /** No user account is signed in on this app, so the user id is empty. */
    public String getUhid() {
        return "";
    }

    public String getImei() {
        try {
            return info().getPhoneImei();
        } catch (SecurityException e) {
            return "";
        }
    }

    public String getMac() {
        String mac = info().getLocalMacAddress();
        return mac == null ? "" : mac;
    }

    public String getLati() {
        return info().getLati();
    }

    public String getLongi() {
        return info().getLongi();
    }

    public String getMapSP() {
        return info().getMapSp();
    }

    /**
     * Asks the server for this device's id and stores it with the init-done flag; the request's
     * pid is device init's own.
     */
    public void requestInitDev(String pid) {
        SystemInfo systemInfo = info();
        Map<String, String> form = RemoteInitDevApi.buildMapForInitDev(systemInfo);
        InitDevResponseBean response = form == null ? null : RemoteInitDevApi.initDev(form, systemInfo);
        if (RemoteBaseApi.isRemoteCallSuccessFully(response) && !TextUtils.isEmpty(response.getDhid())) {
            systemInfo.getGlobalPreferenceManager().setDhid(response.getDhid());
            systemInfo.getGlobalPreferenceManager().setInitDevAlready(true);
        }
    }
}
