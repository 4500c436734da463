/*
 * Static helpers for Wi-Fi and mobile connectivity. They read security types from scan results,
 * normalise SSID and BSSID strings, and build or update WifiConfiguration security settings from a
 * password. They also enable a saved network and classify a connection attempt from its recorded
 * DetailedState list and link counters. Security types are plain ints used throughout: 0 open, 1
 * WEP, 2 PSK, 3 EAP; getSecurityType produces them, and createConfiguration and the state
 * resolvers consume them. checkInternetAccess probes a fixed HTTP URL with a short-lived client,
 * while isInternetAccessible reads a cached connect state.
 */
package com.elbebex.connect.wifi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiConfiguration.AuthAlgorithm;
import android.net.wifi.WifiConfiguration.KeyMgmt;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.bluefay.log.Logger;
import com.fenrovio.wifikey.wifilocating.net.DefaultSSLSocketFactory;
import com.fenrovio.wifikey.wifilocating.utils.ReflectionUtils;
import com.elbebex.analytics.Analytics;
import com.elbebex.connect.model.WifiAccessPoint;
import com.elbebex.connect.service.StickyService;
import com.elbebex.connect.support.WifiLocatingCache;
import com.elbebex.core.DeviceUtils;

import java.lang.reflect.Method;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public final class WifiUtils {
	public static int unknownState = -1;
	/**
	 * Timeouts in milliseconds for the probe client built by checkInternetAccess; both the connect
	 * and the read wait are bounded by these.
	 */
	private static int connectTimeout = 3000;
	private static int socketTimeout = 3000;
	

	/**
	 * Checks the capability string in a fixed order, so the first match wins:
	 * "[WPA2-PSK-CCMP][ESS]" gives 2, and a string naming both PSK and EAP also gives 2 because
	 * PSK is tested first. Anything without WEP, PSK or EAP counts as open (0).
	 */
	public static int getSecurityType(ScanResult scanresult) {
		if (scanresult.capabilities.contains("WEP"))
			return 1;
		if (scanresult.capabilities.contains("PSK"))
			return 2;
		if (scanresult.capabilities.contains("EAP"))
			return 3;
		return 0;
	}

	/**
	 * Removes one pair of surrounding double quotes only when both ends carry one: "\"ab\""
	 * becomes "ab", while a lone "\"" (length 1) or "ab\"" is returned unchanged. Null and empty
	 * input come back as given.
	 */
	public static String stripQuotes(String s) {
		if (!TextUtils.isEmpty(s)) {
			int i = s.length();
			if (i > 1 && s.charAt(0) == '"' && s.charAt(i - 1) == '"')
				s = s.substring(1, i - 1);
		}
		return s;
	}

	/**
	 * The SSID as requests carry it: without quotes, and null when the device reports none.
	 */
	public static String formatSsid(String ssid) {
		return ssid == null || WifiManager.UNKNOWN_SSID.equals(ssid) ? null : stripQuotes(ssid);
	}

	/**
	 * The BSSID as requests carry it: upper case, and null when the device reports none.
	 */
	public static String formatBssid(String bssid) {
		// For example, "aa:bb:cc:dd:ee:ff" becomes "AA:BB:CC:DD:EE:FF", while null or the fixed
		// all-zero-but-02 address yields null.
		return bssid == null || "02:00:00:00:00:00".equals(bssid) ? null : bssid.toUpperCase();
	}

	/**
	 * Reads the connect state cached for the current access point and returns true only when that
	 * state is connected and its internet-reachable flag is false. No current AP or no stored
	 * state gives false.
	 */
	public static boolean isInternetAccessible() {
		WifiAccessPoint current = WifiLocatingCache.getInstance().getCurrentApInfo();
		com.elbebex.connect.support.ConnectState state = null;
		if (current != null) {
			state = current.getConnectState();
		}
		return state != null && state.isConnected() && !state.isInternetReachable();		
	}
	
	/**
	 * Reports the active network's availability; when the platform has no active network, the
	 * result is false.
	 */
	public static final boolean isNetworkAvailable(Context context){
		boolean available = false;
		ConnectivityManager connectivityManager = getConnectivityManager(context);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo(); 
		if(activeNetworkInfo!=null){
			available = activeNetworkInfo.isAvailable();
		}
		return available;
	}
	
	private static ConnectivityManager  getConnectivityManager(Context context){
		ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		return connManager;	
	}

	/**
	 * Looks only at the mobile network type; a null NetworkInfo, as on devices without that type,
	 * gives false.
	 */
	public static final boolean isMobileConnected(Context context) {
		ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo =  connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		return networkInfo != null && networkInfo.isConnected();
	}

	public static boolean isWifiConnected(Context context) {
		ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo =  connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return networkInfo != null && networkInfo.isConnected();
	}

	/**
	 * Any one of three conditions suffices. Link speed 54 gives true; link speed 1 with RSSI -90
	 * gives true through the RSSI window (-100, -82); link speed 0, no errors and RSSI -60 gives
	 * false.
	 */
	public static boolean isSignalUsable(int linkSpeed, int txError, int txRetryCount, int rssi) {
		return linkSpeed > 1 ||
				(txError > 0 && txRetryCount > 1) ||
				(rssi < -82 && rssi > -100);

	}

	/**
	 * Turns mobile data on through the hidden setMobileDataEnabled method.
	 */
	public static final void enableMobileData(Context context){
		// ReflectionUtils looks up the method by name and a single boolean parameter, and the call
		// passes true on this context's ConnectivityManager.
		Method setMobileDataEnabledMethod = ReflectionUtils.findMethod(
				ConnectivityManager.class, "setMobileDataEnabled", Boolean.TYPE);
		ReflectionUtils.invokeMethod(setMobileDataEnabledMethod, getConnectivityManager(context),Boolean.valueOf(true));
	}
	
	/**
	 * Reuses a saved configuration for the same SSID when one exists, so its existing
	 * key-management bits are kept and new ones are added on top. securityType follows
	 * getSecurityType's numbering. For types 1 and 2 the password must be non-null, because its
	 * length is read.
	 */
	public static WifiConfiguration createConfiguration(WifiManager wifiManager,WifiAccessPoint wap,
			String password) {

		WifiConfiguration config = WifiUtils.findConfiguredNetwork(wifiManager, wap.ssid);

		if (config == null) {
			config = new WifiConfiguration();
			config.SSID = '"' + wap.ssid + '"';
			// Compares character count with byte count in the platform default charset. For
			// example, "café" has 4 chars but 5 UTF-8 bytes, so the BSSID is pinned on new
			// configurations for such names.
			if (wap.ssid != null && wap.ssid.length() != wap.ssid.getBytes().length) {
				Logger.debug("contains chinese ssid:" + wap.ssid);
				config.BSSID = wap.bssid;
			}
		}

		switch (wap.securityType) {
		case 0:
			config.allowedKeyManagement.set(KeyMgmt.NONE);
			break;
		case 1:
			config.allowedKeyManagement.set(KeyMgmt.NONE);
			config.allowedAuthAlgorithms.set(AuthAlgorithm.OPEN);
			config.allowedAuthAlgorithms.set(AuthAlgorithm.SHARED);
			if (password.length() != 0) {
				int passwordStringLen = password.length();
				// Lengths 10, 26 and 58 of pure hex are stored raw as hex keys: "1234567890" stays
				// as is. Any other password, such as "abcde", is wrapped in quotes so it is taken
				// as an ASCII key.
				if ((passwordStringLen == 10 || passwordStringLen == 26 || passwordStringLen == 58) && password.matches("[0-9A-Fa-f]*")) {
					config.wepKeys[0] = password;
				} else {
					config.wepKeys[0] = '"' + password + '"';
				}
			}
			break;

		case 2:
			config.allowedKeyManagement.set(KeyMgmt.WPA_PSK);
			if (password.length() != 0) {
				// Exactly 64 hex characters are stored raw as a hex key; any other password is
				// quoted and treated as a passphrase.
				if (password.matches("[0-9A-Fa-f]{64}")) {
					config.preSharedKey = password;
				} else {
					config.preSharedKey = '"' + password + '"';
				}
			}
			break;

		case 3:
			config.allowedKeyManagement.set(KeyMgmt.WPA_EAP);
			config.allowedKeyManagement.set(KeyMgmt.IEEE8021X);
			break;

		// An unknown security type yields null even when a saved configuration was found above.
		default:
			return null;
		}

		return config;
	}


	/**
	 * Returns the saved {@link WifiConfiguration} whose SSID matches the
	 * given one, or null.
	 */
	public static final WifiConfiguration findConfiguredNetwork(WifiManager wifiManager, String ssid) {
		if (TextUtils.isEmpty(ssid)) {
			return null;
		}
		// Both sides are compared without quotes, so "home" and "\"home\"" match the saved
		// "\"home\"".
		final String newSSID = stripQuotes(ssid);
		List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
		if(configs == null){
			return null;			
		}
		for (WifiConfiguration config : configs) {
			if (newSSID.equals(stripQuotes(config.SSID))) {
				return config;
			}
		}
		return null;
	}

	/**
	 * Infers the security type from the configuration's own key-management bits and WEP key rather
	 * than from a scan result, then applies the password like createConfiguration. Returns true
	 * only when a non-empty password was written for WEP or PSK. A null config gives -1 and falls
	 * through to false without touching anything.
	 */
	public static final boolean setupSecurity(WifiConfiguration config, String password) {
		boolean shouldConfigure = false;

		// Work out the security type from the saved key management settings.
		int security;
		if (config == null) {
			security = -1;
		} else if (config.allowedKeyManagement.get(KeyMgmt.WPA_PSK)) {
			security = 2;
		} else if (config.allowedKeyManagement.get(KeyMgmt.WPA_EAP)
				|| config.allowedKeyManagement.get(KeyMgmt.IEEE8021X)) {
			security = 3;
		} else {
			// If we never set up a security, we're OPEN.
			security = config.wepKeys[0] != null ? 1 : 0;
		}

		// For type 0 and type 3 nothing password-related is written, so the result stays false.
		switch (security) {

		case 0:
			config.allowedKeyManagement.set(KeyMgmt.NONE);
			break;

		case 1:
			config.allowedKeyManagement.set(KeyMgmt.NONE);
			config.allowedAuthAlgorithms.set(AuthAlgorithm.OPEN);
			config.allowedAuthAlgorithms.set(AuthAlgorithm.SHARED);
			if (password.length() != 0) {
				int length = password.length();
				if ((length == 10 || length == 26 || length == 58) && password.matches("[0-9A-Fa-f]*")) {
					config.wepKeys[0] = password;
				} else {
					config.wepKeys[0] = '"' + password + '"';
				}
				shouldConfigure = true;
			}
			break;

		case 2:
			config.allowedKeyManagement.set(KeyMgmt.WPA_PSK);
			if (password.length() != 0) {
				if (password.matches("[0-9A-Fa-f]{64}")) {
					config.preSharedKey = password;
				} else {
					config.preSharedKey = '"' + password + '"';
				}
				shouldConfigure = true;
			}
			break;

		case 3:
			config.allowedKeyManagement.set(KeyMgmt.WPA_EAP);
			config.allowedKeyManagement.set(KeyMgmt.IEEE8021X);
			break;

		default:
			break;
		}
		return shouldConfigure;
	}

	/**
	 * Logs an analytics event, enables the network with the flag that asks the platform to disable
	 * the others, saves the configured list, then reconnects.
	 */
	public static void connectToNetwork(WifiManager wifiManager,int netId) {
		Analytics.getInstance().onEvent("connect");
		wifiManager.enableNetwork(netId, true);
		wifiManager.saveConfiguration();
		wifiManager.reconnect();
	}

	/**
	 * Connection states as plain int constants.
	 */
	public static final class ConnectState {
		public static final int AUTHENTICATING = 1;
		public static final int CONNECTING_DISCONNECTED = 2;
		public static final int OBTAINING_IP = 3;
		public static final int NO_INTERNET = 4;
		public static final int POOR_SIGNAL = 5;
		public static final int CONNECTING = 6;
		public static final int UNKNOWN = 7;
		/**
		 * Backing array for values(); values() hands out a copy, so callers cannot change the
		 * order seen by other callers.
		 */
		private static final int[] ALL_STATES = new int[] { AUTHENTICATING, CONNECTING_DISCONNECTED, OBTAINING_IP,
			NO_INTERNET, POOR_SIGNAL, CONNECTING, UNKNOWN };

		public static int[] values() {
			return ALL_STATES.clone();
		}

		protected ConnectState() {
		}
	}
	/**
	 * Classifies a connection attempt from its state history, transmit error and retry counts, and
	 * RSSI. An empty or null history gives NO_INTERNET when txError > 2, else CONNECTING.
	 * Non-empty histories for type 0 or any unlisted type stay UNKNOWN.
	 */
	public static int resolveConnectState(List<DetailedState> states, int securityType
			, int txError, int txRetryCount, int rssi ){
		int connectState = ConnectState.UNKNOWN;
		if(states == null || states.isEmpty()){
			if(txError > 2){
				connectState = ConnectState.NO_INTERNET;
			}else{
				connectState = ConnectState.CONNECTING;			
			}
		}else{
			if(securityType == 2){

				LinkedHashMap<String,DetailedState> detailStateMap = new LinkedHashMap<String,DetailedState>();
				detailStateMap.clear();
				for(int i=0;i<states.size();i++){
					Logger.debugFormat("ConnectStateList"+i+":" +String.valueOf(states.get(i)));
				}
				int firstConnectingIndex = -1;
				int firstAuthenticatingIndex = -1;
				int firstObInIndex = -1;
				int firstDisconnectIndex = -1;
				// Records the index where CONNECTING, AUTHENTICATING, OBTAINING_IPADDR and
				// DISCONNECTED first appear; -1 means the state never occurred. Later repeats are
				// ignored because the map already holds the key.
				for(int i=0;i<states.size();i++){
					DetailedState s = states.get(i);
					if(s == DetailedState.CONNECTING ){
						if(detailStateMap.get("connecting") == null){
							detailStateMap.put("connecting", s);
							if(firstConnectingIndex == -1){
								firstConnectingIndex = i;
							}
						}

					}else if(s == DetailedState.AUTHENTICATING){
						if(detailStateMap.get("authenticating") == null){
							detailStateMap.put("authenticating", s);
							if(firstAuthenticatingIndex == -1){
								firstAuthenticatingIndex = i;

							}
						}

					}else if(s == DetailedState.OBTAINING_IPADDR){
						if(detailStateMap.get("obtaing_ip_addr") == null){
							detailStateMap.put("obtaing_ip_addr", s);
							if(firstObInIndex == -1){
								firstObInIndex = i;
							}
						}

					}else if(s == DetailedState.DISCONNECTED){
						if(detailStateMap.get("disconnected") == null){
							detailStateMap.put("disconnected", s);
							if(firstDisconnectIndex == -1){
								firstDisconnectIndex = i;
							}
						}

					}else if(s == DetailedState.CONNECTED){
						if(detailStateMap.get("connected") == null){
							detailStateMap.put("connected", s);
						}					
					}
				}
				
				// Branches are tried in priority order: authenticating without an IP step, then
				// any IP step, then connecting with a disconnect, then connecting alone. A history
				// holding only CONNECTED matches none and stays UNKNOWN.
				if(firstAuthenticatingIndex != -1 && firstObInIndex == -1){
					// A disconnect after authentication began is read as an authentication
					// failure. With [CONNECTING, AUTHENTICATING, DISCONNECTED], index 2 > 1 gives
					// AUTHENTICATING. With [DISCONNECTED, CONNECTING, AUTHENTICATING], index 0 is
					// not greater, so the counters decide.
					if(firstDisconnectIndex > firstAuthenticatingIndex){
						connectState = ConnectState.AUTHENTICATING;
					}else{
						// Same counter test in every branch: retries > 0, rssi > 1 and txError ≤ 1
						// gives POOR_SIGNAL. For example, retry 2, rssi 5, error 0 qualifies.
						// Otherwise txError > 1 gives NO_INTERNET, and anything else keeps the
						// branch's own state.
						if(txRetryCount > 0 && rssi > 1 && txError <= 1){
							connectState = ConnectState.POOR_SIGNAL;
						}else if(txError > 1){
							connectState = ConnectState.NO_INTERNET;
						}else{
							connectState = ConnectState.AUTHENTICATING;
						}
					}
				}else if(firstObInIndex != -1){
					if(txRetryCount > 0 && rssi > 1 && txError <= 1){//连接状态检测到连接太差
						connectState = ConnectState.POOR_SIGNAL;
					}else if(txError > 1){
						connectState = ConnectState.NO_INTERNET;
					}else{
						connectState = ConnectState.OBTAINING_IP;
					}
				}else if(firstConnectingIndex != -1 && firstDisconnectIndex != -1){
					if(txRetryCount > 0 && rssi > 1 && txError <= 1){//连接状态检测到连接太差
						connectState = ConnectState.POOR_SIGNAL;
					}else if(txError > 1){
						connectState = ConnectState.NO_INTERNET;
					}else{
						connectState = ConnectState.CONNECTING_DISCONNECTED;
					}
				}else if(firstConnectingIndex != -1){
					if(txRetryCount > 0 && rssi > 1 && txError <= 1){
						connectState = ConnectState.POOR_SIGNAL;
					}else if(txError > 1){
						connectState = ConnectState.NO_INTERNET;
					}else{
						connectState = ConnectState.CONNECTING;
					}

				}

			}else if(securityType == 1){

				// WEP and EAP have no history analysis; only the counters can move the result away
				// from AUTHENTICATING.
				if(txRetryCount > 0 && rssi > 1 && txError <= 1){//连接状态检测到连接太差
					connectState = ConnectState.POOR_SIGNAL;
				}else if(txError > 1){
					connectState = ConnectState.NO_INTERNET;
				}else{
					connectState = ConnectState.AUTHENTICATING;
				}
			}else if(securityType == 3){
				if(txRetryCount > 0 && rssi > 1 && txError <= 1){//连接状态检测到连接太差
					connectState = ConnectState.POOR_SIGNAL;
				}else if(txError > 1){
					connectState = ConnectState.NO_INTERNET;
				}else{
					connectState = ConnectState.AUTHENTICATING;
				}
			}
		}

		return connectState;

	}
	
	/**
	 * Counter-free form of the resolver above: an empty history gives CONNECTING, and for type 2
	 * the same first-index priority decides with no POOR_SIGNAL or NO_INTERNET outcome.
	 */
	public static int resolveConnectState(List<DetailedState> states, int securityType){
		int connectState = ConnectState.UNKNOWN;
		if(states == null || states.isEmpty()){
			connectState = ConnectState.CONNECTING;		
		}else{
			if(securityType == 2){

				LinkedHashMap<String,DetailedState> detailStateMap = new LinkedHashMap<String,DetailedState>();
				detailStateMap.clear();
				for(int i=0;i<states.size();i++){
					Logger.debugFormat("ConnectStateList"+i+":" +String.valueOf(states.get(i)));
				}
				int firstConnectingIndex = -1;
				int firstAuthenticatingIndex = -1;
				int firstObInIndex = -1;
				int firstDisconnectIndex = -1;
				for(int i=0;i<states.size();i++){
					DetailedState s = states.get(i);
					if(s == DetailedState.CONNECTING ){
						if(detailStateMap.get("connecting") == null){
							detailStateMap.put("connecting", s);
							if(firstConnectingIndex == -1){
								firstConnectingIndex = i;
							}
						}

					}else if(s == DetailedState.AUTHENTICATING){
						if(detailStateMap.get("authenticating") == null){
							detailStateMap.put("authenticating", s);
							if(firstAuthenticatingIndex == -1){
								firstAuthenticatingIndex = i;

							}
						}

					}else if(s == DetailedState.OBTAINING_IPADDR){
						if(detailStateMap.get("obtaing_ip_addr") == null){
							detailStateMap.put("obtaing_ip_addr", s);
							if(firstObInIndex == -1){
								firstObInIndex = i;
							}
						}

					}else if(s == DetailedState.DISCONNECTED){
						if(detailStateMap.get("disconnected") == null){
							detailStateMap.put("disconnected", s);
							if(firstDisconnectIndex == -1){
								firstDisconnectIndex = i;
							}
						}

					}else if(s == DetailedState.CONNECTED){
						if(detailStateMap.get("connected") == null){
							detailStateMap.put("connected", s);
						}					
					}
				}
				
				// For example, [CONNECTING, AUTHENTICATING] gives AUTHENTICATING, while
				// [CONNECTING, AUTHENTICATING, OBTAINING_IPADDR] gives OBTAINING_IP, because any
				// IP step takes precedence once authenticating is paired with one.
				if(firstAuthenticatingIndex != -1 && firstObInIndex == -1){		
					connectState = ConnectState.AUTHENTICATING;
				}else if(firstObInIndex != -1){
					connectState = ConnectState.OBTAINING_IP;
				}else if(firstConnectingIndex != -1 && firstDisconnectIndex != -1){
					connectState = ConnectState.CONNECTING_DISCONNECTED;
				}else if(firstConnectingIndex != -1){
					connectState = ConnectState.CONNECTING;
				}

			}else if(securityType == 1){
				connectState = ConnectState.AUTHENTICATING;
			}else if(securityType == 3){
				connectState = ConnectState.AUTHENTICATING;
			}
		}

		// Types 0 and unlisted types keep UNKNOWN for a non-empty history.
		return connectState;
	}

	/**
	 * Linear search by network id; returns null when the platform returns no list or no entry
	 * matches.
	 */
	public static final WifiConfiguration getConfigurationById(WifiManager  wifiMgr,int networkId) {
		List<WifiConfiguration> configs = wifiMgr.getConfiguredNetworks();
		if(configs == null){
			return null;			
		}
		for (WifiConfiguration config : configs) {
			if (networkId == config.networkId) {
				return config;
			}
		}
		return null;
	}
	
	/**
	 * Builds a fresh client for each call with the class timeouts, runs up to two GET requests
	 * against a fixed URL, and shuts the connection manager down before returning. The returned
	 * object carries connected, internet-reachable and, on some paths, the response body stored
	 * through setSsid.
	 */
	public static final com.elbebex.connect.support.ConnectState checkInternetAccess(Context context) {
		// Set connection parameters
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setStaleCheckingEnabled(params, false);
		HttpConnectionParams.setConnectionTimeout(params, connectTimeout);
		HttpConnectionParams.setSoTimeout(params, socketTimeout);
		HttpConnectionParams.setSocketBufferSize(params, 8192);
		HttpClientParams.setRedirecting(params, true);
		
		// Register the HTTP and HTTPS Protocols. For HTTPS, registry our
		// custom SSL Socket Factory object
		SSLSocketFactory sslSocFactory = SSLSocketFactory.getSocketFactory();
		try {
			// Loads an empty key store and wraps it in DefaultSSLSocketFactory with strict
			// hostname checks. If any step throws, the library's default factory obtained just
			// above is kept.
			KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			trustStore.load(null, null);
			sslSocFactory = new DefaultSSLSocketFactory(trustStore);
			sslSocFactory.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
		} catch (Exception e2) {
			Logger.info("Error while register the https Scheme: " + e2.getMessage());
		}

		SchemeRegistry registry = new SchemeRegistry();
		registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		registry.register(new Scheme("https", sslSocFactory, 443));

		// The thread-safe manager owns the sockets for both schemes; its shutdown after the loop
		// releases them.
		ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);
		HttpClient httpClient = new DefaultHttpClient(ccm, params);  

		Logger.info("start to check if can connect to internet...");
		HttpResponse response = null;
		HttpEntity entity = null;
		StatusLine statusLine = null;
		final com.elbebex.connect.support.ConnectState info = new com.elbebex.connect.support.ConnectState();
		// A non-success status or an exception marks the state not connected and lets the second
		// attempt run. A 200, 302 or 307 ends the loop at once.
		for (int i = 0; i < 2; i ++) {  // try twice
			try {
				

				HttpGet httpget = new HttpGet("http://www.baidu.com");  
				httpget.setHeader("Accept", "application/xml,application/xhtml+xml,text/html;q=0.9,text/plain;q=0.8,image/png,*/*;q=0.5");  
				httpget.setHeader("Accept-Charset", "utf-8, GB2312, *;q=0.7");  
				httpget.setHeader("Accept-Language", "zh-CN,zh;q=0.8,en;q=0.6");  
				
				String ua = StickyService.userAgent + " WiFiKey " + DeviceUtils.getVersionName(context) + " " + DeviceUtils.getVersionCode(context);
				httpget.setHeader("User-Agent", ua);
				
				response = httpClient.execute(httpget);  
				entity = response.getEntity();
				// The body is read before the status is checked, so it is consumed on every
				// attempt and is available to store on the success paths.
				String str = EntityUtils.toString(entity);

				statusLine = response.getStatusLine();
				int nStatus = statusLine.getStatusCode();
				if (HttpStatus.SC_OK == nStatus) {
					// A 200 whose body contains either fixed host string sets connected true and
					// reachable false. Any other 200 body sets reachable true and is stored via
					// setSsid.
					if(!TextUtils.isEmpty(str) && (str.contains("news.baidu.com")||str.contains("m.baidu.com"))){
						info.setConnected(true);
						info.setInternetReachable(false);	
					}else{
						info.setConnected(true);
						info.setInternetReachable(true);
						info.setSsid(str);
					}

					break;
				} else if (HttpStatus.SC_MOVED_TEMPORARILY == nStatus ||
						HttpStatus.SC_TEMPORARY_REDIRECT == nStatus) {  // login page
					// Redirect statuses are treated like a 200 whose body lacks the fixed strings.
					info.setConnected(true);
					info.setInternetReachable(true);
					info.setSsid(str);				
					break;
				}  else {
					info.setConnected(false);
				}

				// The one-second pause runs only after a first attempt that got an unhandled
				// status. An exception skips it, because the throw leaves the try block before
				// this line.
				if (0 == i) {
					Thread.sleep(1000);
				}

			} catch (Exception e) {
				Logger.info("Error while check isInternetAccessDirectlyEnabled():" + e.getMessage());
				// The exception ends this attempt only; the loop still runs the remaining attempt.
				info.setConnected(false);
			}
		}
		ccm.shutdown();
		Logger.debug("info:" + info.toString());
		return info;
	}

	/**
	 * For PSK, reports true only when the history contains AUTHENTICATING and also
	 * OBTAINING_IPADDR or DISCONNECTED, and CONNECTING first appeared before AUTHENTICATING. An
	 * absent CONNECTING (index -1) also satisfies that: [AUTHENTICATING, DISCONNECTED] gives true.
	 */
	public static boolean isConnectInProgress(List<DetailedState> states,int securityType){
		boolean ret = false;
		if(states == null || states.isEmpty()){
			ret = false;
		}else{
			if(securityType == 2){
				LinkedHashMap<String,DetailedState> detailStateMap = new LinkedHashMap<String,DetailedState>();
				detailStateMap.clear();
				for(int i=0;i<states.size();i++){
					Logger.debugFormat("ConnectStateList"+i+":" +String.valueOf(states.get(i)));
				}
				int firstConnectingIndex = -1;
				int firstAuthenticatingIndex = -1;
				int firstObInIndex = -1;
				int firstDisconnectIndex = -1;
				for(int i=0;i<states.size();i++){
					DetailedState s = states.get(i);
					if(s == DetailedState.CONNECTING ){
						if(detailStateMap.get("connecting") == null){
							detailStateMap.put("connecting", s);
							if(firstConnectingIndex == -1){
								firstConnectingIndex = i;
							}
						}

					}else if(s == DetailedState.AUTHENTICATING){
						if(detailStateMap.get("authenticating") == null){
							detailStateMap.put("authenticating", s);
							if(firstAuthenticatingIndex == -1){
								firstAuthenticatingIndex = i;

							}
						}

					}else if(s == DetailedState.OBTAINING_IPADDR){
						if(detailStateMap.get("obtaing_ip_addr") == null){
							detailStateMap.put("obtaing_ip_addr", s);
							if(firstObInIndex == -1){
								firstObInIndex = i;
							}
						}

					}else if(s == DetailedState.DISCONNECTED){
						if(detailStateMap.get("disconnected") == null){
							detailStateMap.put("disconnected", s);
							if(firstDisconnectIndex == -1){
								firstDisconnectIndex = i;
							}
						}

					}else if(s == DetailedState.CONNECTED){
						if(detailStateMap.get("connected") == null){
							detailStateMap.put("connected", s);
						}					
					}
				}
				// No authentication step at all means nothing is in progress yet.
				if(detailStateMap.get("authenticating") == null){
					return false;
				}
				if(detailStateMap.get("obtaing_ip_addr") == null && detailStateMap.get("disconnected") == null){
					return false;
				}
				// When CONNECTING first appears at or after AUTHENTICATING, control falls out of
				// the branch and returns the initial false.
				if(firstConnectingIndex < firstAuthenticatingIndex){
					return true;
				}

			}else if(securityType == 1){
				// The empty case was handled above, so for WEP any history gives true.
				return states.size() != 0;
			}else if(securityType == 3){
				return false;
			}else{
				return false;
			}
		}
		return ret;
	}

	/**
	 * Returns the quote-stripped SSID of the saved configuration matching the current network id.
	 * The result is "" when Wi-Fi is not connected, the manager or connection info is missing, the
	 * id is -1, or no saved configuration has that id.
	 */
	public static String getCurrentSsid(Context context, WifiManager wifiManager) {
		String currSsid = "";
		if (WifiUtils.isWifiConnected(context) && wifiManager != null) {
			WifiInfo currWifiInfo = wifiManager.getConnectionInfo();
			if (currWifiInfo != null) {
				int networkId = currWifiInfo.getNetworkId();
				if (networkId != -1) {
					WifiConfiguration wifiConfig = getConfigurationById(wifiManager, networkId);
					if (wifiConfig != null) {
						currSsid = WifiUtils.stripQuotes(wifiConfig.SSID);
					}
				}
			}
		}
		return currSsid;
	}
}
