/*
 * Opens the system data roaming settings by targeting the phone app's settings activity directly.
 * It picks MobileNetworkSettings on Jelly Bean and later and Settings before that. It returns
 * false for a null activity or when starting the activity throws, and true otherwise.
 */
package com.elbebex.connect.wifi;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;

public final class DataRoamingLauncher {
    public static boolean openDataRoamingSettings(Activity activity) {
        if (activity == null) {
            return false;
        }
        Intent intent = new Intent("android.settings.DATA_ROAMING_SETTINGS");
        String className = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? "com.android.phone.MobileNetworkSettings" : "com.android.phone.Settings";
        intent.setComponent(new ComponentName("com.android.phone", className));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // Request code 1 lets the caller match the result in onActivityResult.
            activity.startActivityForResult(intent, 1);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
