/*
 * Static helpers that read the device language, the kind of the current network and this app's
 * version from the platform. The version lookups return "" or 0 instead of throwing.
 */
package com.elbebex.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Locale;

/**
 * Facts about this device and this app that every request carries.
 */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /** "w" on Wi-Fi, "g" on mobile data, "" with no network. */
    public static String getNetModel(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "";
        }
        // Any connected type other than Wi-Fi, such as Ethernet, also reports "g".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "w" : "g";
    }

    public static String getVersionName(Context context) {
        try {
            // Any failure of the package lookup gives "" rather than an exception.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static int getVersionCode(Context context) {
        try {
            // On any exception the version code is reported as 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }
}
