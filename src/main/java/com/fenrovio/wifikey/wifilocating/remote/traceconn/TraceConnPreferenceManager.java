/*
 * Stores the AES key, AES IV and MD5 key used for trace-connection requests in SharedPreferences,
 * one entry each.
 */
package com.fenrovio.wifikey.wifilocating.remote.traceconn;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fenrovio.wifikey.wifilocating.CommonPreferenceManager;

public class TraceConnPreferenceManager extends CommonPreferenceManager {
    public TraceConnPreferenceManager(SharedPreferences sharedPreferences) {
        super(sharedPreferences);
    }


    /**
     * Until a value has been saved, each getter returns the matching TraceConnConstants default.
     */
    public String getDnAesKeyForTraceConn() {
        return mSharedPreferences.getString("ak_trace_conn",
                TraceConnConstants.AES_KEY);
    }

    /**
     * Empty or null input is replaced by the default, as in the other two setters, so a stored
     * value is never empty. commit writes synchronously, and its boolean result is ignored.
     */
    public void setDnAesKeyForTraceConn(String key) {
        if (TextUtils.isEmpty(key)) {
            key = TraceConnConstants.AES_KEY;
        }
        mSharedPreferences.edit().putString("ak_trace_conn", key).commit();
    }

    public String getDnAesIvForTraceConn() {
        return mSharedPreferences.getString("ai_trace_conn",
                TraceConnConstants.AES_IV);
    }

    public void setDnAesIVForTraceConn(String ivStr) {
        if (TextUtils.isEmpty(ivStr)) {
            ivStr = TraceConnConstants.AES_IV;
        }
        mSharedPreferences.edit().putString("ai_trace_conn", ivStr).commit();
    }

    public String getDnMd5KeyForTraceConn() {
        return mSharedPreferences.getString("mk_trace_conn",
                TraceConnConstants.MD5_KEY);
    }

    public void setDnMd5KeyForTraceConn(String key) {
        if (TextUtils.isEmpty(key)) {
            key = TraceConnConstants.MD5_KEY;
        }
        mSharedPreferences.edit().putString("mk_trace_conn", key).commit();
    }
}
