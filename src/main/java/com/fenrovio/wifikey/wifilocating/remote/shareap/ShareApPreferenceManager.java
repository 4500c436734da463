/*
 * Passes the given SharedPreferences to CommonPreferenceManager and declares nothing else, so
 * every read and write is inherited.
 */
package com.fenrovio.wifikey.wifilocating.remote.shareap;

import android.content.SharedPreferences;

import com.fenrovio.wifikey.wifilocating.CommonPreferenceManager;

public class ShareApPreferenceManager extends CommonPreferenceManager {
    public ShareApPreferenceManager(SharedPreferences sharedPreferences) {
        super(sharedPreferences);
    }
}
