package com.fenrovio.wifikey.wifilocating.remote.queryappwd;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fenrovio.wifikey.wifilocating.CommonPreferenceManager;
import com.fenrovio.wifikey.wifilocating.Constants;

/**
 * The keys of the password query, the app's own until the server sends new ones.
 */
public class QueryApPwdPreferenceManager extends CommonPreferenceManager {
    public QueryApPwdPreferenceManager(SharedPreferences sharedPreferences) {
        super(sharedPreferences);
    }

    public String getDnAesKeyForQueryApPwd() {
        return mSharedPreferences.getString("ak_query_ap_pwd", Constants.AES_KEY);
    }

    public String getDnAesIvForQueryApPwd() {
        return mSharedPreferences.getString("ai_query_ap_pwd", Constants.AES_IV);
    }

    public String getDnMd5KeyForQueryApPwd() {
        return mSharedPreferences.getString("mk_query_ap_pwd", Constants.MD5_KEY);
    }

    /** Stores new keys; an empty one goes back to the app's own. */
    public void setDnKeysForQueryApPwd(String aesKey, String aesIv, String md5Key) {
        mSharedPreferences.edit()
                .putString("ak_query_ap_pwd", TextUtils.isEmpty(aesKey) ? Constants.AES_KEY : aesKey)
                .putString("ai_query_ap_pwd", TextUtils.isEmpty(aesIv) ? Constants.AES_IV : aesIv)
                .putString("mk_query_ap_pwd", TextUtils.isEmpty(md5Key) ? Constants.MD5_KEY : md5Key)
                .commit();
    }
}
