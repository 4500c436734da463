/*
 * Turns a numeric network check result into a ConnectState for one access point. It reports the
 * raw value, records in the database whether that access point needs a portal login, and hands the
 * state back to StickyService through onConnectResult.
 */
package com.elbebex.connect.service;

import android.net.NetworkInfo;

import com.bluefay.core.Callback;
import com.j256.ormlite.dao.Dao;
import com.elbebex.connect.dao.ApInternetInfo;
import com.elbebex.connect.model.WifiAccessPoint;
import com.elbebex.connect.support.CallbackHolder;
import com.elbebex.connect.support.ConnectState;
import com.elbebex.core.WifiApStateReporter;

import java.sql.SQLException;

final class ConnectResultCallback implements Callback {
	
	final StickyService service;
	final WifiAccessPoint apInfo;
	final NetworkInfo.DetailedState state;

	ConnectResultCallback(StickyService service, WifiAccessPoint apInfo, NetworkInfo.DetailedState state) {
		this.service = service;
		this.apInfo = apInfo;
		this.state = state;
	}

	@Override
	public final void run(int what, String tips, Object result) {
		ConnectState connectState = new ConnectState();
		// result must be an Integer because the cast unboxes it; 256 means connected with
		// internet, 0 means not connected, and any other value means connected without internet.
		int netState = (Integer) result;
		if (netState == 256) {
			connectState.setConnected(true);
			connectState.setInternetReachable(true);
			if (CallbackHolder.listener != null) {
				CallbackHolder.listener.onConnected();
			}
		} else if (netState == 0) {
			connectState.setConnected(false);
			connectState.setInternetReachable(false);
		} else {
			connectState.setConnected(true);
			connectState.setInternetReachable(false);
		}
		WifiApStateReporter.reportApState(netState);
		// True only in the third case: netState 5 gives connected=true and reachable=false, so
		// needPortal=true.
		boolean needPortal = connectState.isConnected() && !connectState.isInternetReachable();
		try {
			Dao<ApInternetInfo, String> apInternetInfoDao = service.dbHelper.getApInternetInfoDao();
			if (apInternetInfoDao == null) {
				return ;
			}
			// Rows are keyed by the SSID followed directly by the BSSID, so createOrUpdate
			// overwrites the earlier record for the same pair with the new flag and time.
			apInternetInfoDao.createOrUpdate(new ApInternetInfo(apInfo.ssid + apInfo.bssid, needPortal, System.currentTimeMillis()));
		} catch (SQLException sqlException) {
			sqlException.printStackTrace();
		}
		service.onConnectResult(apInfo, connectState);
	}
}
