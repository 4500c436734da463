// Stand-in for the analytics service's record model (not rebuilt): one location fix waiting to be
// uploaded, its id and its data as the upload sends it.
package com.elbebex.analytics.model;

public class LocationRecord {
    public final String id;
    public final String data;

    public LocationRecord(String id, String data) {
        this.id = id;
        this.data = data;
    }
}
