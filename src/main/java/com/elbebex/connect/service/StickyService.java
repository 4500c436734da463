package com.elbebex.connect.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The app's background service.
 */
public class StickyService extends Service {
    /** The user agent the app's own HTTP requests send. */
    public static String userAgent = System.getProperty("http.agent");

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
