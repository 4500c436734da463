/*
 * An immutable pair of latitude and longitude in degrees, made from an Android Location by
 * LocationManagerHelper and handed to a LocationListener.
 */
package com.elbebex.core.location;

/**
 * A location fix: latitude and longitude in degrees.
 */
public class GeoLocation {
    private final double latitude;
    private final double longitude;

    public GeoLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
