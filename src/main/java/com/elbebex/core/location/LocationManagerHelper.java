/*
 * A single shared wrapper around the system LocationManager that asks for one location fix at a
 * time. It turns each fix into a GeoLocation for the caller's listener. getInstance builds it
 * lazily from the application context, so holding it keeps no activity alive. Each requestLocation
 * call registers its own one-shot system listener.
 */
package com.elbebex.core.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.bluefay.log.Logger;

/**
 * One location fix at a time from Android's location manager: GPS when it is on, else the
 * network provider.
 */
public final class LocationManagerHelper {
    private static LocationManagerHelper sInstance;
    private final LocationManager manager;

    private LocationManagerHelper(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Synchronized so that concurrent first calls build only one instance; later calls ignore
     * their context argument.
     */
    public static synchronized LocationManagerHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LocationManagerHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    /** Asks for one fix; the listener hears of it on the main thread. Without permission it hears nothing. */
    public void requestLocation(final LocationListener listener) {
        // The provider is chosen on every call, so turning GPS on or off takes effect on the next
        // request.
        String provider = manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        try {
            // Passing the main looper makes the fix arrive on the main thread, whatever thread
            // made the request.
            manager.requestSingleUpdate(provider, new android.location.LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    listener.onLocationChanged(new GeoLocation(location.getLatitude(), location.getLongitude()));
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            }, Looper.getMainLooper());
        } catch (SecurityException e) {
            // In this case the listener is never called, so callers must not wait for it.
            Logger.warn("no location permission");
        }
    }
}
