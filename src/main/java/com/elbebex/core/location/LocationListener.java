package com.elbebex.core.location;

/**
 * Told the location once a fix comes.
 */
public interface LocationListener {
    void onLocationChanged(GeoLocation location);
}
