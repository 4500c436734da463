/*
 * Drives the Wi-Fi hotspot through WifiManager methods reached by reflection. A synchronized
 * one-time check confirms that the needed methods exist and caches each Method it finds by name.
 * The constructor refuses to run when that check fails, and otherwise fills the public static
 * state codes and the action string. getState, getConfiguration and setEnabled each look up a
 * cached Method and invoke it on the held manager, turning any failure into a fixed fallback
 * result.
 */
package com.elbebex.connect.support;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.bluefay.log.Logger;
import com.elbebex.connect.ui.ReflectUtil;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public final class WifiApController {

	/**
	 * Indicate whether 'WifiConfiguration.mWifiApProfile' exists; if so,
	 * the SSID is read from it.
	 */
	private static boolean useProfileSsid = false;
	
	/**
	 * Filled only by checkSupported and keyed by method name; the getters below expect their
	 * entries to be present.
	 */
	private final static Map<String, Method> methodCache = new HashMap<String, Method>();
	
	/**
	 * Cached result of the Wifi AP support check, null until checked.
	 */
	private static Boolean sSupported = null;
	
	/**
	 * Check if the device supports WiFi AP by reflecting into the API.
	 * 
	 * @return true if we can call setWifiApEnabled() in the WiFi manager
	 */
	private synchronized static boolean checkSupported() {
		
		if (sSupported != null) {
			return sSupported;
		}
		
		// Devices at or below FROYO's API level fail here, and no reflection is tried.
		boolean supported = Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO;
		
		// check if WifiConfiguration.mWifiApProfile is implemented and exists		
		if (supported) {
			try {
				// getDeclaredField throws rather than returning null when the field is absent, so
				// the catch is what sets false.
				useProfileSsid = 
						WifiConfiguration.class.getDeclaredField("mWifiApProfile") != null;
			} catch (Exception e) {
				useProfileSsid = false;
			}
		}

		// check if these method exist in WifiManager:
		//   getWifiApState()
		//   setWifiApEnabled()
		//   getWifiApConfiguration()
		//   setWifiApConfiguration() or setWifiApConfig()
		//   isWifiApEnabled()
		if (supported) {
			// Each probe runs only while supported is still true, and a found method is cached
			// under its name. A missing method marks the device unsupported.
			try {
				Method method = WifiManager.class.getMethod("getWifiApState");
				methodCache.put("getWifiApState", method);
				supported = method != null;
			} catch (SecurityException e) {		
				// A SecurityException is only logged and leaves supported unchanged, unlike a
				// missing method.
				Logger.debug("SecurityException", e);				
			} catch (NoSuchMethodException e) {
				Logger.debug("NoSuchMethodException", e);
				supported = false;
			}
		}
		
		if (supported) {
			try {
				Method method = WifiManager.class.getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
				methodCache.put("setWifiApEnabled", method);
				supported = method != null;
			} catch (SecurityException e) {
				Logger.debug("SecurityException", e);
			} catch (NoSuchMethodException e) {
				Logger.debug("NoSuchMethodException", e);
				supported = false;
			}		
		}

		if (supported) {
			try {
				Method method = WifiManager.class.getMethod("getWifiApConfiguration");
				methodCache.put("getWifiApConfiguration", method);
				supported = method != null;
			} catch (SecurityException e) {
				Logger.debug("SecurityException", e);
			} catch (NoSuchMethodException e) {
				Logger.debug("NoSuchMethodException", e);
				supported = false;
			}
		}
		
		if (supported) {			
			try {
				// The setter name probed follows the profile check above, so a device that has
				// mWifiApProfile must expose setWifiApConfig.
				String methodName = useProfileSsid ? "setWifiApConfig" : "setWifiApConfiguration";
				Method method = WifiManager.class.getMethod(methodName, WifiConfiguration.class);
				methodCache.put(methodName, method);
				supported = method != null;
			} catch (SecurityException e) {
				Logger.debug("SecurityException", e);
			} catch (NoSuchMethodException e) {
				Logger.debug("NoSuchMethodException", e);
				supported = false;
			}
		}
				
		if (supported) {
			try {
				Method method = WifiManager.class.getMethod("isWifiApEnabled");
				methodCache.put("isWifiApEnabled", method);
				supported = method != null;

			} catch (SecurityException e) {
				Logger.debug("SecurityException", e);
			} catch (NoSuchMethodException e) {
				Logger.debug("NoSuchMethodException", e);
				supported = false;
			}
		}
		sSupported = supported;
		// sSupported is now set, so this call returns the cached value at once.
		return checkSupported();
	}
	
	/**
	 * These codes are static, so each new controller overwrites them for every user of the class.
	 */
	public static int stateDisabling;
	public static int stateDisabled;
	public static int stateEnabling;
	public static int stateEnabled;
	public static int stateFailed;
	public static String stateChangedAction;
	
	private final WifiManager wifiManager;
	
	public WifiApController(WifiManager wifiManager) {
		
		// Throws RuntimeException when the device is unsupported, so callers must be ready for
		// construction to fail.
		if (!checkSupported()) {
			throw new RuntimeException("Unsupport Ap!");
		}
		
		Logger.debug("Build.BRAND -----------> " + Build.BRAND);
		
		this.wifiManager = wifiManager;
		
		try {
			// Each constant is read by name from the manager through ReflectUtil and parsed as an
			// int; a failure in any of the six replaces all of them with the fixed values below,
			// including the ones already read.
			stateDisabling = Integer.parseInt(ReflectUtil.getField(this.wifiManager,
						"WIFI_AP_STATE_DISABLING").toString());
			stateDisabled = Integer.parseInt(ReflectUtil.getField(this.wifiManager,
						"WIFI_AP_STATE_DISABLED").toString());
			stateEnabling = Integer.parseInt(ReflectUtil.getField(this.wifiManager,
						"WIFI_AP_STATE_ENABLING").toString());
			stateEnabled = Integer.parseInt(ReflectUtil.getField(this.wifiManager,
						"WIFI_AP_STATE_ENABLED").toString());
			stateFailed = Integer.parseInt(ReflectUtil.getField(this.wifiManager,
						"WIFI_AP_STATE_FAILED").toString());
			stateChangedAction = ReflectUtil.getField(this.wifiManager,
					"WIFI_AP_STATE_CHANGED_ACTION").toString();
		} catch (Exception ex) {
			Logger.error("error:" + ex.getMessage());
			Logger.debug(ex);
			// Literal fallbacks 10 to 14 and a literal action string, used whenever the reflective
			// reads fail.
			stateDisabling = 10;
			stateDisabled = 11;
			stateEnabling = 12;
			stateEnabled = 13;
			stateFailed = 14;
			stateChangedAction = "android.net.wifi.WIFI_AP_STATE_CHANGED";			
		}		
	}
	
	public final int getState() {
		// Starts at stateFailed, and any thrown exception, including a null return that cannot be
		// unboxed, also ends at stateFailed.
		int state = stateFailed;
		try {
			Method method = methodCache.get("getWifiApState");
			state = (Integer) method.invoke(wifiManager);
		} catch (Exception ex) {
			Logger.debug(ex.getMessage(), ex);
			state = stateFailed;
		}
		return state;
	}
	
	/**
	 * Copies the SSID from the nested mWifiApProfile object into the given configuration, changing
	 * it in place; if the profile is null or a read fails, the configuration comes back unchanged.
	 */
	private final static WifiConfiguration readProfileSsid(WifiConfiguration wifiConfig) {
		
		try {
			Object wifiApProfile = ReflectUtil.getField(wifiConfig, "mWifiApProfile");
			if (wifiApProfile != null) {
				wifiConfig.SSID = (String) ReflectUtil.getField(wifiApProfile, "SSID");
			}
		} catch (Exception ex) {
			Logger.debug("" + ex.getMessage(), ex);
		}
		return wifiConfig;
	}
	
	/**
	 * Returns null when the reflective call fails.
	 */
	public final WifiConfiguration getConfiguration() {
		WifiConfiguration config = null;
		try {
			Method method = methodCache.get("getWifiApConfiguration");
			config = (WifiConfiguration) method.invoke(wifiManager);
			// On devices with the profile field, the SSID inside the profile replaces the one the
			// manager reported.
			if (useProfileSsid) {
				config = readProfileSsid(config);
			}
		} catch (Exception ex) {
			Logger.debug(ex.getMessage(), ex);
		}
		return config;
	}
	
	public final boolean setEnabled(WifiConfiguration config) {
		String methodName = "setWifiApEnabled";
		// A configuration turns the hotspot on with it, null turns it off. Any reflection failure
		// is reported as false.
		boolean isSuccess = false;
		try {
			Method method = methodCache.get(methodName);
			isSuccess = (Boolean) method.invoke(wifiManager, config, config != null);
		} catch (Exception ex) {
			Logger.debug(ex.getMessage(), ex);
			isSuccess = false;
		}
		return isSuccess;
	}
	
}
