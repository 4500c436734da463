/*
 * Handles the result of a config request. On code 1 it parses the reply's "config" object and
 * hands it to the store as a non-forced update; every path clears the manager's mFetching flag.
 */
package com.elbebex.core.config;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bluefay.log.Logger;
import com.bluefay.core.ResponseCallback;

final class ConfigResponseListener implements ResponseCallback {

    final ConfigManager mManager;

    ConfigResponseListener(ConfigManager manager) {
        mManager = manager;
    }

    /**
     * 请求配置的回调方法。
     */
    @Override
    public final void onResult(int retCode, String msg, Object obj) {
        // Any code other than 1 is a failed request; the flag is cleared so a later network event
        // can retry.
        if (retCode != 1) {
            mManager.mFetching = false;
            return;
        }

        try {
            String str = (String) obj;
            Logger.debug("config:" + str);

            JSONObject result = JSON.parseObject(str);
            JSONObject jsonConf = result.getJSONObject("config");
            if (jsonConf == null) {
                // The finally block still runs on this early return, so mFetching is cleared.
                return;
            }
            // Non-forced, so a reply whose keys carry no new data stamps lastNoUpdateTs and holds
            // off refetching for two hours.
            mManager.mConfigs.updateConfs(jsonConf, false);
        } catch (Exception e) {
            Logger.error("parse json data error,response:" + obj, e);
        } finally {
            mManager.mFetching = false;
        }
    }
}
