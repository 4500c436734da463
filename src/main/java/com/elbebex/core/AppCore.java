package com.elbebex.core;

import android.content.Context;
import android.net.Uri;

import bluefay.app.BaseApp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.fenrovio.wifikey.wifilocating.Constants;
import com.fenrovio.wifikey.wifilocating.SystemInfo;
import com.fenrovio.wifikey.wifilocating.encrypt.md5.Md5;
import com.fenrovio.wifikey.wifilocating.remote.ApiConstants;
import com.fenrovio.wifikey.wifilocating.remote.base.request.BaseRequestBean;
import com.fenrovio.wifikey.wifilocating.remote.base.request.SignBean;
import com.fenrovio.wifikey.wifilocating.remote.initdev.RemoteInitDevApi;
import com.fenrovio.wifikey.wifilocating.appwall.AppInstallReporter;
import com.elbebex.core.config.ConfigManager;
import com.elbebex.ut.Ct;

import java.util.HashMap;
import java.util.Map;

/**
 * The application: holds the device's identity for the server and signs the requests that do not
 * have an API class of their own.
 */
public class AppCore extends BaseApp {
    private static AppCore sInstance;
    private DeviceConfig mDeviceConfig;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        mDeviceConfig = new DeviceConfig(this);
        SystemInfo.getInstance(this);
        ConfigManager.getInstance(this);
        AppInstallReporter.init(this);
    }

    public static AppCore getInstance() {
        return sInstance;
    }

    public static Context getAppContext() {
        return sInstance;
    }

    public static DeviceConfig getDeviceConfig() {
        return sInstance.mDeviceConfig;
    }

    /** Runs device init once, before the first request that needs the device id. */
    public void initDevIfNeeded() {
        SystemInfo systemInfo = SystemInfo.getInstance(this);
        if (!systemInfo.getGlobalPreferenceManager().isInitDevAlready()) {
            RemoteInitDevApi.initDev(systemInfo);
        }
    }

    /** Ready once the server knows this device. */
    public boolean isReady() {
        return SystemInfo.getInstance(this).getGlobalPreferenceManager().isInitDevAlready();
    }

    /** With a network and the device not yet known to the server, device init runs in the background. */
    public void setNetworkConnected(boolean connected) {
        if (connected && !isReady()) {
            new Thread() {
                @Override
                public void run() {
                    initDevIfNeeded();
                }
            }.start();
        }
    }

    /** The server must know the device before it takes a request with pid, so device init runs first. */
    public void registerPid(String pid) {
        initDevIfNeeded();
    }

    /** The public parameters every request carries, as a mutable map. */
    public HashMap<String, String> getPublicParams() {
        return JSON.parseObject(JSON.toJSONString(new BaseRequestBean(SystemInfo.getInstance(this))),
                new TypeReference<HashMap<String, String>>() {
                });
    }

    /**
     * The fa.sec form for params: encrypted with the app's keys and signed. Null when encryption
     * fails.
     */
    public Map<String, String> signParams(String pid, HashMap<String, String> params) {
        return signParams(pid, params, Constants.AES_KEY, Constants.AES_IV, Constants.MD5_KEY);
    }

    /** The same with the keys of an API that has keys of its own. */
    public Map<String, String> signParams(String pid, HashMap<String, String> params, String aesKey, String aesIv,
                                          String md5Key) {
        SignBean signBean = new SignBean();
        signBean.setPid(pid);
        signBean.setAppId(mDeviceConfig.getAppId());
        signBean.setDhid(mDeviceConfig.getDhid());
        signBean.setVerCode(String.valueOf(DeviceUtils.getVersionCode(this)));
        try {
            signBean.setEd(Ct.epJava(Uri.encode(JSON.toJSONString(params), "UTF-8"), aesKey, aesIv, this));
        } catch (Exception e) {
            return null;
        }
        signBean.setEt(ApiConstants.ENCRYPT_TYPE_AES);
        signBean.setSt(ApiConstants.ENCRYPT_TYPE_MD5);
        Map<String, String> form = JSON.parseObject(JSON.toJSONString(signBean),
                new TypeReference<HashMap<String, String>>() {
                });
        form.put("sign", Md5.signWithDnKey(form, md5Key, this));
        return form;
    }
}
