package com.fenrovio.wifikey.wifilocating.remote.queryappwd;

import android.content.SharedPreferences;

import com.fenrovio.wifikey.wifilocating.CommonPreferenceManager;

public class QueryApPwdPreferenceManager extends CommonPreferenceManager {
    public QueryApPwdPreferenceManager(SharedPreferences sharedPreferences) {
        super(sharedPreferences);
    }
}
