/*
 * Runnable that, when run, asks the shared LocationManagerHelper for a location and routes the
 * answer to a LocationCallback bound to this task's service and access point.
 */
package com.elbebex.connect.service;

import com.elbebex.connect.model.WifiAccessPoint;
import com.elbebex.core.location.LocationManagerHelper;

final class LocationRequestTask implements Runnable {
	
	final StickyService service;	
	final WifiAccessPoint apInfo;

	LocationRequestTask(StickyService service, WifiAccessPoint apInfo) {
		this.service = service;
		this.apInfo = apInfo;
	}
	
	public final void run() {
		LocationManagerHelper.getInstance(service).requestLocation(new LocationCallback(this));
	}
}
