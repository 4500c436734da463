/*
 * Persists the dynamic AES key, AES IV and MD5 signing key used by the device-init request in
 * SharedPreferences. When nothing is stored, or when an empty value is passed in, it falls back to
 * the InitDevConstants defaults.
 */
package com.fenrovio.wifikey.wifilocating.remote.initdev;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fenrovio.wifikey.wifilocating.CommonPreferenceManager;

public class InitDevPreferenceManager extends CommonPreferenceManager {

    public InitDevPreferenceManager(SharedPreferences sharedPreferences) {
        super(sharedPreferences);
    }

    public String getDnAesKeyForInitDev() {
        // Returns the default key until a key has been saved under this preference name.
        return mSharedPreferences.getString("ak_init_dev", InitDevConstants.AES_KEY);
    }

    public void setDnAesKeyForInitDev(String dnAesKey) {
        // A null or empty argument stores the default instead, so this setter never writes an
        // empty key.
        if (TextUtils.isEmpty(dnAesKey)) {
            dnAesKey = InitDevConstants.AES_KEY;
        }
        // commit() writes synchronously, so the next request built after this call reads the new
        // key.
        mSharedPreferences.edit().putString("ak_init_dev", dnAesKey).commit();
    }

    public String getDnAesIvForInitDev() {
        return mSharedPreferences.getString("ai_init_dev", InitDevConstants.AES_IV);
    }

    public void setDnAesIVForInitDev(String dnAesIv) {
        if (TextUtils.isEmpty(dnAesIv)) {
            dnAesIv = InitDevConstants.AES_IV;
        }
        mSharedPreferences.edit().putString("ai_init_dev", dnAesIv).commit();
    }

    public String getDnMd5KeyForInitDev() {
        return mSharedPreferences.getString("mk_init_dev", InitDevConstants.MD5_KEY);
    }

    public void setDnMd5KeyForInitDev(String dnMd5Key) {
        if (TextUtils.isEmpty(dnMd5Key)) {
            dnMd5Key = InitDevConstants.MD5_KEY;
        }
        mSharedPreferences.edit().putString("mk_init_dev", dnMd5Key).commit();
    }

}
