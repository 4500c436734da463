/*
 * Passes the given SharedPreferences up to CommonPreferenceManager and adds no fields or methods,
 * so all behaviour is inherited.
 */
package com.fenrovio.wifikey.wifilocating.remote.reportfishingap;

import android.content.SharedPreferences;

import com.fenrovio.wifikey.wifilocating.CommonPreferenceManager;

public class ReportFishApPreferenceManager extends CommonPreferenceManager {
    public ReportFishApPreferenceManager(SharedPreferences sharedPreferences) {
        super(sharedPreferences);
    }
}
