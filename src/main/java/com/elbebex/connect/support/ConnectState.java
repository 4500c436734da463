/*
 * Serializable holder for whether a Wi-Fi link is up, whether the internet can be reached through
 * it, and an optional SSID; both flags start false.
 */
package com.elbebex.connect.support;

import java.io.Serializable;

public final class ConnectState implements Serializable {

	@Override
	public final String toString() {
		// Gives "connected,reachable", for example "true,false"; the SSID is left out.
		return connected + "," + internetReachable;
	}

	private boolean connected = false;

	private boolean internetReachable = false;
	
	private String ssid;

	public final boolean isConnected() {
		return connected;
	}

	public final void setConnected(boolean connected) {
		this.connected = connected;
	}

	public final boolean isInternetReachable() {
		return internetReachable;
	}

	public final void setInternetReachable(boolean internetReachable) {
		this.internetReachable = internetReachable;
	}

	public final String getSsid() {
		return ssid;
	}

	public final void setSsid(String ssid) {
		this.ssid = ssid;
	}
	
}
