package com.fenrovio.wifikey.wifilocating;

import android.content.SharedPreferences;

/**
 * The app's global settings: the device id the server gave, whether device init is done, the
 * first channel, the last known location and the app's own protocol keys (ak, ai, mk). The
 * per-API managers keep their own keys in the same preferences.
 */
public class CommonPreferenceManager {
    protected final SharedPreferences mSharedPreferences;

    public CommonPreferenceManager(SharedPreferences sharedPreferences) {
        mSharedPreferences = sharedPreferences;
    }

    public String getDhid() {
        return mSharedPreferences.getString("dhid", "");
    }

    public void setDhid(String dhid) {
        mSharedPreferences.edit().putString("dhid", dhid).commit();
    }

    public boolean isInitDevAlready() {
        return mSharedPreferences.getBoolean("init_dev", false);
    }

    public void setInitDevAlready(boolean done) {
        mSharedPreferences.edit().putBoolean("init_dev", done).commit();
    }

    public String getInitalChannel() {
        return mSharedPreferences.getString("inital_channel", "");
    }

    public void setInitalChannel(String channel) {
        mSharedPreferences.edit().putString("inital_channel", channel).commit();
    }

    public String getLastLongi() {
        return mSharedPreferences.getString("last_longi", "");
    }

    public void setLastLongi(String longi) {
        mSharedPreferences.edit().putString("last_longi", longi).commit();
    }

    public String getLastLati() {
        return mSharedPreferences.getString("last_lati", "");
    }

    public void setLastLati(String lati) {
        mSharedPreferences.edit().putString("last_lati", lati).commit();
    }

    public String getLastMapSp() {
        return mSharedPreferences.getString("last_mapsp", "");
    }

    public void setLastMapSp(String mapSp) {
        mSharedPreferences.edit().putString("last_mapsp", mapSp).commit();
    }

    public String getDnAesKeyForOneKeyQuery() {
        return mSharedPreferences.getString("ak", Constants.AES_KEY);
    }

    public void setDnAesKeyForOneKeyQuery(String key) {
        mSharedPreferences.edit().putString("ak", key).commit();
    }

    public String getDnAesIvForOneKeyQuery() {
        return mSharedPreferences.getString("ai", Constants.AES_IV);
    }

    public void setDnAesIVForOneKeyQuery(String iv) {
        mSharedPreferences.edit().putString("ai", iv).commit();
    }

    public String getDnMd5KeyForOneKeyQuery() {
        return mSharedPreferences.getString("mk", Constants.MD5_KEY);
    }

    public void setDnMd5KeyForOneKeyQuery(String key) {
        mSharedPreferences.edit().putString("mk", key).commit();
    }

    /** The app's own key, which passwords are decrypted with in the global query mode. */
    public String getDnAesKeyForQueryPwd() {
        return mSharedPreferences.getString("ak", Constants.AES_KEY);
    }

    public String getDnAesIvForQueryPwd() {
        return mSharedPreferences.getString("ai", Constants.AES_IV);
    }
}
