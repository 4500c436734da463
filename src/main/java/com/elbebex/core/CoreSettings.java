package com.elbebex.core;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The user's settings.
 */
public final class CoreSettings {
    private CoreSettings() {
    }

    /** Whether a typed password is to be shared; on until the user turns it off. */
    public static boolean isSharePassword(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("share_password", true);
    }

    public static void setSharePassword(Context context, boolean share) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("share_password", share).commit();
    }
}
