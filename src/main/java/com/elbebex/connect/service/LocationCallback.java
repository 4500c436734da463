/*
 * Receives a location fix for the access point held by a LocationRequestTask and stores it in
 * GeoStore under that access point's SSID and BSSID.
 */
package com.elbebex.connect.service;

import com.elbebex.analytics.Analytics;
import com.elbebex.connect.geo.GeoStore;
import com.elbebex.core.location.GeoLocation;
import com.elbebex.core.location.LocationListener;

final class LocationCallback implements LocationListener {

	final LocationRequestTask task;

	LocationCallback(LocationRequestTask task) {
		this.task = task;
	}

	public final void onLocationChanged(GeoLocation location) {
		// A null fix is dropped, and so is a fix with a latitude or longitude of exactly zero;
		// only stored fixes fire the analytics event.
		if (location != null && location.getLatitude() != 0D && location.getLongitude() != 0D) {
			GeoStore.saveLocation(task.service, task.apInfo.ssid,
					task.apInfo.bssid, location);	
			Analytics.getInstance().onEvent("geosuc");
		}	
	}
	
}
