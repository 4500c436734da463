/*
 * Process-wide entry point for the config system. Building the single instance creates the
 * ConfigStore, which loads every stored config, and then registers NetworkStateReceiver for Wi-Fi
 * supplicant and network-state broadcasts. When the receiver asks for a refresh, fetchConfigsOnce
 * sends the current version fingerprint on a background thread. ConfigResponseListener then
 * applies the reply to the same store and clears mFetching. The public getters pass straight
 * through to the store.
 */
package com.elbebex.core.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bluefay.log.Logger;
import com.bluefay.core.ResponseCallback;
import com.elbebex.core.AppCore;
import com.fenrovio.wifikey.wifilocating.net.RemoteCallManager;
import com.fenrovio.wifikey.wifilocating.remote.ApiConstants;

import java.util.HashMap;

/**
 * 配置管理类
 */
public class ConfigManager {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    private static volatile ConfigManager sInstance;

    private Context mAppContext;

    /**
     * Package-private so ConfigResponseListener and NetworkStateReceiver can reach the store and
     * the fetch flag directly.
     */
    ConfigStore mConfigs;
    private BroadcastReceiver mReceiver;
    /**
     * Set to true only inside the synchronized fetchConfigsOnce; ConfigResponseListener clears it
     * on every path, so at most one request is in flight.
     */
    boolean mFetching;
    /**
     * 异步查询配置回调
     */
    ResponseCallback mListener;

    /**
     * 构造函数
     */
    private ConfigManager(Context context) {
        Logger.debug("------------------ConfigurationManager init------------------");
        mFetching = false;
        mReceiver = new NetworkStateReceiver(this);
        mListener = new ConfigResponseListener(this);
        mAppContext = context;
        mConfigs = new ConfigStore(mAppContext);
        // Stored values are loaded before the receiver is registered, so no broadcast can start a
        // fetch while configs are still unloaded.
        mConfigs.loadAllConfs();
        IntentFilter filter = new IntentFilter(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        mAppContext.registerReceiver(mReceiver, filter);

    }

    /**
     * 单例模式
     */
    public static ConfigManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ConfigManager.class) {
                if (sInstance == null) {
                    // The application context is kept because the singleton lives as long as the
                    // process and must not hold the caller's context.
                    sInstance = new ConfigManager(context.getApplicationContext());
                }
            }
        }

        return sInstance;
    }

    /**
     * 获取对应的配置信息
     */
    public final <T extends BaseConfig> T getConf(Class<T> clazz) {
        return mConfigs.getConf(clazz);
    }

    /**
     * 更新配置信息
     */
    public final boolean updateConfs(JSONObject jsonConf, boolean force) {
        return mConfigs.updateConfs(jsonConf, force);
    }

    /**
     * 上次未更新的时间
     */
    public final long getLastNoUpdateTs() {
        return mConfigs.getLastNoUpdateTs();
    }

    /**
     * 获取配置信息
     */
    public final JSONObject getVersionsJson() {
        return mConfigs.getVersionsJson();
    }

    /**
     * 获取可见的配置信息
     */
    public final JSONObject getVisibleVersionsJson() {
        return mConfigs.getVisibleVersionsJson();
    }

    /**
     * Asks the server for newer configs, unless a request is already under way.
     */
    final synchronized void fetchConfigsOnce() {
        if (!mFetching) {
            mFetching = true;
            // The fingerprint maps each node key to its version and timestamp as strings, for
            // example {"push":{"v":"3","ts":"0"}}.
            String fingerprint = getVersionsJson().toString();
            Logger.debug("fp:" + fingerprint);
            requestConfigs(fingerprint);
        }
    }

    /**
     * Sends the versions the app holds to the config server; the answer goes to mListener, with
     * code 1 when the server took the request.
     */
    private void requestConfigs(final String fingerprint) {
        // A new thread per request keeps the network call off the caller's thread; mFetching stops
        // threads from piling up.
        new Thread() {
            @Override
            public void run() {
                String ret = null;
                boolean success = false;
                try {
                    AppCore.getInstance().registerPid(ApiConstants.PID_GET_SDK_CONFIG);
                    HashMap<String, String> params = AppCore.getInstance().getPublicParams();
                    params.put("pid", ApiConstants.PID_GET_SDK_CONFIG);
                    params.put("fp", fingerprint);
                    ret = RemoteCallManager.getURLInfoByDomainOrIp(ApiConstants.SERVER_URL_CONFIG_SEC,
                            AppCore.getInstance().signParams(ApiConstants.PID_GET_SDK_CONFIG, params)).getRet();
                    // A null or unparsable reply throws here, which leaves success false.
                    success = ApiConstants.SUCCESS_STATUS_CODE.equals(JSON.parseObject(ret).getString("retCd"));
                } catch (Exception e) {
                    Logger.error("config request failed", e);
                }
                // Called even after an exception, so the listener always runs and mFetching is
                // always cleared; ret may be null.
                mListener.onResult(success ? 1 : 0, null, ret);
            }
        }.start();
    }

}
