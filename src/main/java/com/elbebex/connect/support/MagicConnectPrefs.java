/*
 * Wraps SharedPreferences for the connected_with_magic flag, which defaults to false, and the
 * magic_connect_ssid string; each setter writes synchronously with commit.
 */
package com.elbebex.connect.support;

import android.content.SharedPreferences;

public final class MagicConnectPrefs {

	private SharedPreferences prefs;

	public MagicConnectPrefs(SharedPreferences prefs) {
		this.prefs = prefs;
	}

	public final void setConnectedWithMagic(boolean isMagic) {
		prefs.edit().putBoolean("connected_with_magic", isMagic).commit();
	}

	public final boolean isConnectedWithMagic() {
		return prefs.getBoolean("connected_with_magic", false);
	}
	
	public final void setMagicSsid(String ssid) {
		prefs.edit().putString("magic_connect_ssid", ssid).commit();
	}
	
}
