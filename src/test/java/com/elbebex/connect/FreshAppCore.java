/*
 * Test application class that clears static singletons by reflection before the app's own onCreate
 * runs. Named fields are set to null, WifiDBHelper's usage counter is reset to zero, and
 * WifiLocatingCache's current entry and key map are emptied. A missing or renamed field throws
 * IllegalStateException, so the test fails at startup instead of inheriting state.
 */
package com.elbebex.connect;

import com.elbebex.connect.dao.WifiDBHelper;
import com.elbebex.connect.support.WifiLocatingCache;
import com.elbebex.connect.upload.UploadManager;
import com.elbebex.core.location.LocationManagerHelper;
import com.elbebex.core.AppCore;
import com.elbebex.core.config.ConfigManager;
import com.fenrovio.wifikey.wifilocating.SystemInfo;
import com.fenrovio.wifikey.wifilocating.appwall.AppInstallReporter;

import java.lang.reflect.Field;

/**
 * The app under Robolectric, which keeps static fields from one test to the next: the app's
 * process-wide singletons are dropped first, so each test starts as a new process would.
 */
public class FreshAppCore extends AppCore {
    @Override
    public void onCreate() {
        drop(ConfigManager.class, "sInstance");
        drop(SystemInfo.class, "instance");
        drop(WifiDBHelper.class, "helper");
        try {
            // Reset in place to 0 instead of nulled, so code that increments it later still finds
            // a counter.
            Field users = WifiDBHelper.class.getDeclaredField("usageCounter");
            users.setAccessible(true);
            ((java.util.concurrent.atomic.AtomicInteger) users.get(null)).set(0);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        drop(UploadManager.class, "sInstance");
        drop(AppInstallReporter.class, "sReporter");
        drop(LocationManagerHelper.class, "sInstance");
        WifiLocatingCache.getInstance().clearCurrent();
        try {
            // The cache instance itself is kept and only its map emptied, so getInstance keeps
            // returning the same object.
            Field keys = WifiLocatingCache.class.getDeclaredField("apInfoCache");
            keys.setAccessible(true);
            ((java.util.Map<?, ?>) keys.get(WifiLocatingCache.getInstance())).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Runs after all the clearing, so the app's start-up sees no state left by an earlier
        // test.
        super.onCreate();
    }

    /**
     * Works only on static fields, since set(null, null) writes null to the static value.
     */
    private static void drop(Class<?> owner, String name) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
