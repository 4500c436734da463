/*
 * Callbacks for a change in connection state or in access point details.
 */
package com.elbebex.connect.support;

import com.elbebex.connect.model.WifiAccessPoint;

public interface ConnectStateListener {
	
	public void onConnectStateChanged();
	
	public void onApInfoChanged(WifiAccessPoint apInfo);
	
}
