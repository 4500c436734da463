/*
 * Process-wide singleton of in-memory Wi-Fi state: access point entries keyed by SSID, access
 * points keyed by an upper-cased key, passwords, recent SSIDs, SSID mappings, ignored and pending
 * sets, and the access point the device is on. refresh reads the system Wi-Fi and connectivity
 * services and feeds updateCurrent or clearCurrent. The magic-connect flag and SSID go through a
 * MagicConnectPrefs built on first use. Only the keyed access point map is guarded by a lock.
 */
package com.elbebex.connect.support;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.bluefay.log.Logger;
import com.fenrovio.wifikey.wifilocating.remote.queryappwd.response.QueryApPwdResBean;
import com.elbebex.connect.R;
import com.elbebex.connect.model.ApSecEntry;
import com.elbebex.connect.model.WifiAccessPoint;
import com.elbebex.connect.wifi.WifiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.concurrent.locks.ReentrantLock;

public final class WifiLocatingCache {
	
	/**
	 * Built during class initialisation, and instance field initialisers run before the
	 * constructor finishes, so fields declared lower down, such as lock, are ready before any
	 * method call.
	 */
	private static final WifiLocatingCache INSTANCE = new WifiLocatingCache();
	
	public static String lastSsid;
	public static String lastQueryEventId;
	
	private WifiLocatingCache() {}
	
	public static WifiLocatingCache getInstance() {
		return INSTANCE;
	}
	
	/**
	 * Insertion-ordered map: putting an existing SSID again replaces its value without moving it,
	 * so trimming removes the earliest-inserted keys, not the least used ones.
	 */
	private LinkedHashMap<String, ApSecEntry> apInfoCache = new LinkedHashMap<String, ApSecEntry>();
	private final int maxCacheSize = 50;
	private final int trimCount = 20;
	
	public final boolean containsApInfo(WifiAccessPoint apInfo) {
		if (apInfo == null) {
			return false;
		}
		// Both put methods reject empty SSIDs, so a null or empty SSID always gives false here.
		return apInfoCache.containsKey(apInfo.ssid == null ? "" : apInfo.ssid);
	}
	
	public final boolean containsKey(String ssid) {
		return apInfoCache.containsKey(TextUtils.isEmpty(ssid) ? "" : ssid);
	}
	
	public final void putEntry(String ssid, ApSecEntry apEntry) {
		Logger.debug("add key set:" + ssid);
		if (TextUtils.isEmpty(ssid)) {
			return;
		}
		// When the map is full, the 25 oldest keys (maxCacheSize / 2) are removed first, so 50
		// entries plus a new SSID leave 26; this trim also runs when the SSID is already present.
		if (apInfoCache.size() >= maxCacheSize) {
			Iterator<String> keyIterator = apInfoCache.keySet().iterator();
			int count = 0;
			ArrayList<String> removeKeys = new ArrayList<String>();
			while (count < maxCacheSize / 2 && keyIterator.hasNext()) {
				++ count;
				removeKeys.add(keyIterator.next());
			}
			for (int index = 0; index < removeKeys.size(); ++index) {
				apInfoCache.remove(removeKeys.get(index));
			}
		}
		apInfoCache.put(ssid, apEntry);
	}
	
	/**
	 * Trims the same way as putEntry, but builds the stored entry from the query response's access
	 * point record.
	 */
	public final void putApEntry(String ssid, QueryApPwdResBean.Ap ap) {
		Logger.debug("add key set:" + ssid);
		if (TextUtils.isEmpty(ssid)) {
			return;
		}
		if (apInfoCache.size() >= maxCacheSize) {
			Iterator<String> keyIterator = apInfoCache.keySet().iterator();
			int count = 0;
			ArrayList<String> removeKeys = new ArrayList<String>();
			while (count < maxCacheSize / 2 && keyIterator.hasNext()) {
				++ count;
				removeKeys.add(keyIterator.next());
			}
			for (int index = 0; index < removeKeys.size(); ++index) {
				apInfoCache.remove(removeKeys.get(index));
			}
		}
		apInfoCache.put(ssid, new ApSecEntry(ap));
	}
	
	public final void removeEntry(String ssid) {
		if (TextUtils.isEmpty(ssid)) {
			return;
		}
		if (apInfoCache != null && !apInfoCache.isEmpty()) {
			apInfoCache.remove(ssid);
		}
	}
	
	public final ApSecEntry getEntry(String ssid) {
		if (apInfoCache == null || apInfoCache.isEmpty()) {
			return null;
		}
		return apInfoCache.get(ssid);
	}
	
	/**
	 * Returns the cached entry's password for the SSID, or an empty string when the cache is
	 * empty, the SSID is empty or no entry exists.
	 */
	public final String getEntryCaption(String ssid) {
		if (apInfoCache == null || apInfoCache.isEmpty() || TextUtils.isEmpty(ssid)) {
			return "";
		}
		return getEntryCaptionFromCache(ssid);
	}
	
	private final String getEntryCaptionFromCache(String ssid) {
		if (TextUtils.isEmpty(ssid)) {
			return "";
		}
		ApSecEntry entry = apInfoCache.get(ssid);
		if (entry != null) {
			return entry.getPassword();
		}
		return "";
	}
	
	private HashMap<String, String> passwordMap = new HashMap<String, String>();
	
	/**
	 * Kept apart from apInfoCache and never trimmed; a later password for the same SSID replaces
	 * the earlier one.
	 */
	public final void putPassword(String ssid, String password) {		
		passwordMap.put(ssid, password);
	}
	
	private LinkedList<String> recentSsidList = new LinkedList<String>();
	
	public final void addRecentSsid(String ssid) {
		final int maxSsidSize = 20;
		int length = recentSsidList.size();
		// At 20 names the oldest 10 are dropped before the append, which leaves 11; duplicates are
		// kept, so one SSID can appear several times.
		if (length >= maxSsidSize) {
			for (int index=0; index<length / 2; index++) {
				recentSsidList.removeFirst();
			}
		}
		recentSsidList.addLast(ssid);		
	}
	
	/**
	 * Returns the live list, so callers see the cache's own list and can change it.
	 */
	public final LinkedList<String> getRecentSsids() {
		return recentSsidList;
	}
	
	public final void removeRecentSsid(String ssid) {
		// Removes only the first occurrence of the SSID.
		recentSsidList.remove(ssid);
	}
	
	private HashMap<String, String> ssidMap = new HashMap<String, String>();

	public final void putSsidMapping(String ssidBssid, String ssid) {		
		ssidMap.put(ssidBssid, ssid);
	}
	
	public final void removeSsidMapping(String ssidBssid) {
		ssidMap.remove(ssidBssid);
	}
	
	public final String getSsidMapping(String ssidBssid) {
		return ssidMap.get(ssidBssid);
	}
	
	private WifiAccessPoint currentApInfo;
	
	private NetworkInfo.DetailedState currentState;
	
	private String currentKey;

	private MagicConnectPrefs prefs;
	
	/**
	 * Clears the access point and the key; currentState keeps its last value.
	 */
	public final void clearCurrent() {
		currentApInfo = null;
		currentKey = null;		
	}
	
	/**
	 * newApInfo is read in both branches, so it must not be null. When the SSID and BSSID both
	 * match the current access point, only lastNetworkId is updated and false is returned, so the
	 * old object and state stay; otherwise both are replaced and true is returned.
	 */
	public final boolean updateCurrent(WifiAccessPoint newApInfo, NetworkInfo.DetailedState newState) {
		boolean isChanged = true;
		if (currentApInfo != null
				&& currentApInfo.ssid.equals(newApInfo.ssid) && currentApInfo.bssid.equals(newApInfo.bssid)) {
			lastNetworkId = newApInfo.networkId;
			return false;
		}
		currentApInfo = newApInfo;
		currentState = newState;
		lastNetworkId = newApInfo.networkId;
		return isChanged;
	}

	/**
	 * Takes the access point the device is on, from the Wi-Fi manager, as the current one, or
	 * clears it when the device is on none.
	 */
	public final void refresh(Context context) {
		WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		NetworkInfo network = ((ConnectivityManager) context.getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		WifiInfo info = wifiManager.getConnectionInfo();
		// The SSID is null when there is no connection info or the system reports its unknown-SSID
		// marker; otherwise the value passes through WifiUtils.stripQuotes.
		String ssid = info == null || WifiManager.UNKNOWN_SSID.equals(info.getSSID()) ? null : WifiUtils.stripQuotes(info.getSSID());
		if (network != null && wifiManager.isWifiEnabled() && !TextUtils.isEmpty(ssid) && wifiManager.getScanResults() != null) {
			for (ScanResult result : wifiManager.getScanResults()) {
				// SSIDs must match exactly while BSSIDs are compared ignoring case; the first
				// matching scan result wins.
				if (ssid.equals(result.SSID) && result.BSSID.equalsIgnoreCase(info.getBSSID())) {
					updateCurrent(new WifiAccessPoint(result, WifiUtils.findConfiguredNetwork(wifiManager, ssid)),
							network.getDetailedState());
					// Runs even when updateCurrent kept the earlier object for the same access
					// point, so the kept object still gets the latest detailed state.
					currentApInfo.setState(network.getDetailedState());
					return;
				}
			}
		}
		// Reached when Wi-Fi is off, there is no SSID, no Wi-Fi NetworkInfo or no scan list, or no
		// scan result matches.
		clearCurrent();
	}

	public final WifiAccessPoint getCurrentApInfo() {
		return currentApInfo;
	}
	
	public final void setConnectedMagic(Context context, boolean connectedMagic) {		
		getPrefs(context).setConnectedWithMagic(connectedMagic);
	}
	
	public final boolean isMagicConnected(Context context) {
		return getPrefs(context).isConnectedWithMagic();
	}
	
	/**
	 * Built once from the default shared preferences of the first context's application; later
	 * contexts are ignored.
	 */
	public final MagicConnectPrefs getPrefs(Context context) {
		if (prefs == null) {
			prefs = new MagicConnectPrefs(PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()));			
		}
		return prefs;
	}
	
	public final void setMagicSsidPref(Context context, String ssid) {
		getPrefs(context).setMagicSsid(ssid);
	}
	
	private String tag = "Wifilocating";
	
	private HashSet<String> ignoredSsids = new HashSet<String>();
	
	/**
	 * Keys are the strings callers pass, compared exactly.
	 */
	public final void addIgnoredSsid(String ssidBssid) {
		if (ignoredSsids == null) {
			ignoredSsids = new HashSet<String>();
		}
		ignoredSsids.add(ssidBssid);
	}
	
	public final void removeIgnoredSsid(String ssidBssid) {
		if (ignoredSsids != null) {
			ignoredSsids.remove(ssidBssid);
		}
	}
	
	public final boolean isIgnoredSsid(String ssidBssid) {
		return ignoredSsids.contains(ssidBssid);
	}
	
	private HashSet<String> pendingSsids = new HashSet<String>();
	
	public final void removePendingSsid(String ssidBssid) {
		if (pendingSsids != null) {
			pendingSsids.remove(ssidBssid);
		}
	}
	
	public final boolean isPendingSsid(String ssidBssid) {
		return pendingSsids.contains(ssidBssid);
	}
	
	/**
	 * Picks a status line. With no access point it gives the enabled or disabled text, according
	 * to the Wi-Fi switch; with no ConnectState, the enabled text; when not connected, the local
	 * text formatted with the SSID; when connected, one of two summary strings chosen by internet
	 * reachability.
	 */
	public final static String describeWifiState(Context context, WifiAccessPoint apInfo, WifiManager wifiManager) {
		String tips = null;
		if (apInfo == null) {
			if (wifiManager.isWifiEnabled()) {
				tips = context.getString(R.string.wifi_enabled);
			} else {
				tips = context.getString(R.string.wifi_disabled);
			}
		} else {
			ConnectState connectState = apInfo.getConnectState();
			if (connectState != null) {
				if (connectState.isConnected()) {
					if (connectState.isInternetReachable()) {
						tips = context.getString(R.string.act_wifiscanresult_wifienabler_summary_302needed);
					} else {
						tips = context.getString(R.string.act_wifiscanresult_wifienabler_summary_internet);	
					}
				} else {
					tips = context.getString(R.string.act_wifiscanresult_wifienabler_summary_local, apInfo.ssid);
				}
			} else {
				tips = context.getString(R.string.wifi_enabled);
			}
		}
		return tips;
	}

	private LinkedHashMap<String, WifiAccessPoint> apInfoByKey = new LinkedHashMap<String, WifiAccessPoint>();
	
	private HashSet<String> knownSSidSet = new HashSet<String>(); 
	
	/**
	 * Keys are upper-cased, so "ab:cd" and "AB:CD" name the same entry; trimming works as in
	 * putEntry, dropping the 25 earliest keys once 50 are held, all while the lock is held.
	 */
	public final void putKeyedApInfo(String key, WifiAccessPoint apInfo) {
		if (TextUtils.isEmpty(key)) {
			return;
		}
		lock.lock();
		if (apInfoByKey.size() >= maxCacheSize) {
			Iterator<String> keyIterator = apInfoByKey.keySet().iterator();
			int count = 0;
			ArrayList<String> removeKeys = new ArrayList<String>();
			while (count < maxCacheSize / 2 && keyIterator.hasNext()) {
				++ count;
				removeKeys.add(keyIterator.next());
			}
			for (int index = 0; index < removeKeys.size(); ++index) {
				apInfoByKey.remove(removeKeys.get(index));
			}
		}
		apInfoByKey.put(key.toUpperCase(), apInfo);
		lock.unlock();
	}
	
	/**
	 * Upper-cases the key the same way before the lookup, so removal ignores case.
	 */
	public final void removeKeyedApInfo(String key) {
		if (TextUtils.isEmpty(key)) {
			return;
		}
		lock.lock();
		if (apInfoByKey.containsKey(key.toUpperCase())) {
			apInfoByKey.remove(key.toUpperCase());
		}
		lock.unlock();
	}
	
	private ReentrantLock lock = new ReentrantLock();
	
	/**
	 * Stays -1 until updateCurrent first records a network id.
	 */
	private int lastNetworkId = -1;

	private boolean scanning = false;
	
	private boolean connecting = false;
	
}
