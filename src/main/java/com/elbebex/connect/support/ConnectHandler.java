/*
 * Handler bound to a Looper the caller chooses that also accepts connect-state notifications,
 * though both listener methods here do nothing.
 */
package com.elbebex.connect.support;

import android.os.Handler;
import android.os.Looper;

import com.elbebex.connect.model.WifiAccessPoint;

public class ConnectHandler extends Handler implements ConnectStateListener {
	public ConnectHandler(Looper looper) {
		super(looper);
	}

	@Override
	public void onApInfoChanged(WifiAccessPoint apInfo) {
		
	}

	@Override
	public void onConnectStateChanged() {		
		
	}
}
