/*
 * Gathers device, network and app facts for the rest of the program behind one process-wide
 * instance built from a Context. Getters ask Android system services (telephony, Wi-Fi,
 * connectivity, window, package manager) on each call, while the preference managers and the two
 * channel strings are created once and then cached in fields. The initial channel has its own
 * chain: memory, then default shared preferences, then a properties file on external storage, and
 * finally the manifest channel, which is written back to both stores. getInstance(Context) must
 * run before any code relies on getInstance() or on mContext.
 */
package com.fenrovio.wifikey.wifilocating;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.bluefay.log.Logger;
import com.fenrovio.wifikey.wifilocating.remote.initdev.InitDevPreferenceManager;
import com.fenrovio.wifikey.wifilocating.remote.news.GetShortUrlPreferenceManager;
import com.fenrovio.wifikey.wifilocating.remote.onekeyquery.OneKeyQueryPreferenceManager;
import com.fenrovio.wifikey.wifilocating.remote.queryappwd.QueryApPwdPreferenceManager;
import com.fenrovio.wifikey.wifilocating.remote.reportfishingap.ReportFishApPreferenceManager;
import com.fenrovio.wifikey.wifilocating.remote.shareap.ShareApPreferenceManager;
import com.fenrovio.wifikey.wifilocating.remote.traceconn.TraceConnPreferenceManager;
import com.fenrovio.wifikey.wifilocating.utils.ReflectionUtils;
import com.fenrovio.wifikey.wifilocating.utils.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

public class SystemInfo {
	
	/**
	 * Empty array used only as the monitor for creating the singleton; its contents are never
	 * read.
	 */
	public static final Byte[] locks = new Byte[0];

	/**
	 * Volatile so that the double-checked test in getInstance(Context) sees a fully constructed
	 * object without taking the lock.
	 */
	private static volatile SystemInfo instance;

	/**
	 * Double-checked creation: only the first caller's context is used, and later calls ignore
	 * their argument and return the existing instance.
	 */
	public static SystemInfo getInstance(Context context) {
		if (instance == null) {
			synchronized (locks) {
				if (instance == null) {
					instance = new SystemInfo(context);
				}
			}
		}
		return instance;
	}

	/**
	 * Returns null until getInstance(Context) has run once.
	 */
	public static SystemInfo getInstance() {

		return instance;
	}

	private SystemInfo(Context context) {
		mContext = context;
	}

	private Context mContext;
	private CommonPreferenceManager mGlobalPreferenceManager;
	private InitDevPreferenceManager mInitDevPreferenceManager;
	private ReportFishApPreferenceManager mReportFishApPreferenceManager;
	private GetShortUrlPreferenceManager mGetShortUrlPreferenceManager;
	private OneKeyQueryPreferenceManager mOneKeyQueryPreferenceManager;
	private QueryApPwdPreferenceManager mQueryApPwdPreferenceManager;
	private ShareApPreferenceManager mShareApPreferenceManager;
	private TraceConnPreferenceManager mTraceConnPreferenceManager;

	public Context getContext() {
		return mContext;
	}

	/**
	 * Replaces the context for later service lookups, but preference managers already built keep
	 * the SharedPreferences they got from the earlier context.
	 */
	public void setContext(Context context) {
		mContext = context;
	}

	public WifiManager getWifiManager() {
		return (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
	}

	
	 /**
     * 获取基站MCC
     */
    public String getMcc() {
        // The operator string is the MCC followed by the MNC, and the MCC is its first three
        // digits, e.g. "31026" gives "310"; "" is returned when there is no cell location, the
        // string is shorter than four characters, or any call throws.
        String mcc = "";
        try {
            TelephonyManager tm = getTelephonyManager();
            CellLocation location = tm.getCellLocation();
            if (location == null) {
                mcc = "";
            } else {
                String networkOperator = tm.getNetworkOperator();
                if (!TextUtils.isEmpty(networkOperator)) {
                    if (networkOperator.length() >= 4) {
                        mcc = networkOperator.substring(0, 3);
                    }
                }
            }
        } catch (Exception e) {
        }
        return mcc;
    }

    /**
     * 获取基站MNC
     */
    public String getMnc() {
        // Same parse as getMcc but keeps everything after the first three characters, e.g. "31026"
        // gives "26"; the same empty-result cases apply.
        String mnc = "";
        try {
            TelephonyManager tm = getTelephonyManager();
            CellLocation location = tm.getCellLocation();
            if (location == null) {
                mnc = "";
            } else {
                String networkOperator =  tm.getNetworkOperator();
                if (!TextUtils.isEmpty(networkOperator)) {
                    if (networkOperator.length() >= 4) {
                        mnc = networkOperator.substring(3);
                    }
                }
            }
        } catch (Exception e) {
        }
        return mnc;
    }

    /**
     * 获取基站Lac
     */
    public String getLac() {
        // Only a GsmCellLocation carries a LAC here; any other location type leaves the result "",
        // as do a null location and a thrown exception.
        String lac = "";
        try {
            CellLocation location = getTelephonyManager().getCellLocation();
            if (location == null) {
                lac = "";
            } else if (location instanceof GsmCellLocation) {
                lac = String.valueOf(((GsmCellLocation) location).getLac());
            }
        } catch (Exception e) {
        }
        return lac;
    }

    /**
     * 获取基站Cid
     */
    public String getCid() {
        // Same rules as getLac, reading the cell id instead.
        String cid = "";
        try {
            CellLocation location = getTelephonyManager().getCellLocation();
            if (location == null) {
                cid = "";
            } else if (location instanceof GsmCellLocation) {
                cid = String.valueOf(((GsmCellLocation) location).getCid());
            }
        } catch (Exception e) {
        }
        return cid;
    }

    public String getPhoneImei() {
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        // A null or empty id from the service is normalised to "", so callers never receive null.
        String imei = tm.getDeviceId();
        if (TextUtils.isEmpty(imei)) {
        	imei = "";
        }
        return imei;
    }

    public boolean isMIUIRom() {
        // Both checks guard against a null Build field before the substring test.
        return Build.DISPLAY != null && Build.DISPLAY.contains("MIUI");
    }

    public boolean isXiaomi() {
        return Build.BRAND != null && (Build.BRAND.contains("Xiaomi") || Build.BRAND.contains("xiaomi"));
    }

    public TelephonyManager getTelephonyManager() {
        return (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
    }

	public final ConnectivityManager getConnectivityManager() {

		return (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	/**
	 * Built lazily on first use from the default shared preferences; every other preference
	 * manager below follows the same pattern over the same default preferences file.
	 */
	public CommonPreferenceManager getGlobalPreferenceManager() {

		if (mGlobalPreferenceManager == null) {
			mGlobalPreferenceManager = new CommonPreferenceManager(
					PreferenceManager.getDefaultSharedPreferences(mContext));
		}
		return mGlobalPreferenceManager;
	}

	public InitDevPreferenceManager getInitDevPreferenceManager() {
		if (mInitDevPreferenceManager == null) {
			mInitDevPreferenceManager = new InitDevPreferenceManager(
					PreferenceManager.getDefaultSharedPreferences(mContext));
		}
		return mInitDevPreferenceManager;
	}

	public ReportFishApPreferenceManager getReportFishApPreferenceManager() {
		if (mReportFishApPreferenceManager == null) {
			mReportFishApPreferenceManager = new ReportFishApPreferenceManager(
					PreferenceManager.getDefaultSharedPreferences(mContext));
		}
		return mReportFishApPreferenceManager;
	}

	public GetShortUrlPreferenceManager getShortUrlPreferenceManager() {
		if (mGetShortUrlPreferenceManager == null) {
			mGetShortUrlPreferenceManager = new GetShortUrlPreferenceManager(
					PreferenceManager.getDefaultSharedPreferences(mContext));
		}
		return mGetShortUrlPreferenceManager;
	}

	public OneKeyQueryPreferenceManager getOneKeyQueryPreferenceManager() {
		if (mOneKeyQueryPreferenceManager == null) {
			mOneKeyQueryPreferenceManager = new OneKeyQueryPreferenceManager(
					PreferenceManager.getDefaultSharedPreferences(mContext));
		}
		return mOneKeyQueryPreferenceManager;
	}

	public QueryApPwdPreferenceManager getQueryApPwdPreferenceManager() {
		if (mQueryApPwdPreferenceManager == null) {
			mQueryApPwdPreferenceManager = new QueryApPwdPreferenceManager(
					PreferenceManager.getDefaultSharedPreferences(mContext));
		}
		return mQueryApPwdPreferenceManager;
	}

	public ShareApPreferenceManager getShareApPreferenceManager() {
		if (mShareApPreferenceManager == null) {
			mShareApPreferenceManager = new ShareApPreferenceManager(
					PreferenceManager.getDefaultSharedPreferences(mContext));
		}
		return mShareApPreferenceManager;
	}

	public TraceConnPreferenceManager getTraceConnPreferenceManager() {
		if (mTraceConnPreferenceManager == null) {
			mTraceConnPreferenceManager = new TraceConnPreferenceManager(
					PreferenceManager.getDefaultSharedPreferences(mContext));
		}
		return mTraceConnPreferenceManager;
	}

	/**
	 * Cached in memory after the first successful lookup, so later calls skip preferences, file
	 * and package-manager access.
	 */
	private String mInitalChannel, mChannel;

	/**
	 * Looks in memory, then preferences, then the backup file; the result may still be null or
	 * empty if every source fails, since backupInitalChannel can fall through to getChannelId.
	 */
	public String getInitalChannel() {
		if (StringUtils.isEmpty(mInitalChannel)) {
			mInitalChannel = getGlobalPreferenceManager().getInitalChannel();
			if (StringUtils.isEmpty(mInitalChannel)) {
				backupInitalChannel();
			}
		}
		return mInitalChannel;
	}

	/**
	 * Recovers the channel from the properties file on external storage; if the key "chan" is
	 * present it is copied into preferences, otherwise setInitalChannel writes a fresh value while
	 * keeping the file's other properties in p.
	 */
	private void backupInitalChannel() {
		try {
			String sdcardState = Environment.getExternalStorageState();
			// Without mounted storage the file cannot be read, so a new channel is generated
			// instead of leaving the field empty.
			if (!sdcardState.equals(Environment.MEDIA_MOUNTED)) {
				setInitalChannel(null);
				return;
			}
			File file = new File(Constants.WIFI_MASTER_INIT_FILE_PATH);
			if (!file.exists()) {
				setInitalChannel(null);
				return;
			}
			FileInputStream ins = new FileInputStream(file);

			Properties p = new Properties();
			p.load(ins);
			ins.close();
			mInitalChannel = p.getProperty("chan");
			if (mInitalChannel == null) {
				setInitalChannel(p);
			} else {
				getGlobalPreferenceManager().setInitalChannel(mInitalChannel);
			}
		} catch (IOException e) {
			Logger.debug("Error while get getInitalChannel," + e.toString(), e);
			setInitalChannel(null);
		}
	}

	/**
	 * Uses the manifest channel as the initial channel and saves it to preferences before touching
	 * storage, so the value persists even when the file step returns early or throws; p carries
	 * any properties already loaded so they are rewritten with "chan".
	 */
	private void setInitalChannel(Properties p) {
		mInitalChannel = getChannelId();
		getGlobalPreferenceManager().setInitalChannel(mInitalChannel);
		try {
			String sdcardState = Environment.getExternalStorageState();
			if (!sdcardState.equals(Environment.MEDIA_MOUNTED)) {
				return;
			}
			File file = new File(Constants.WIFI_MASTER_INIT_FILE_PATH);
			if (!file.exists()) {
				// The file is created if absent; FileOutputStream then truncates it and store
				// rewrites every property in p.
				file.createNewFile();
			}
			FileOutputStream fOut = new FileOutputStream(file);
			if (p == null) {
				p = new Properties();
			}
			p.setProperty("chan", mInitalChannel);
			p.store(fOut, "");
			fOut.close();
		} catch (IOException e) {
			Logger.debug("Error while get setInitalChannel," + e.toString(), e);
		}
	}

	/**
	 * Reads APPLICATION_CHANNEL from the application's manifest meta-data; a missing meta-data
	 * bundle or key throws a NullPointerException, which is caught and replaced by a fixed
	 * default, so this method never returns null.
	 */
	public String getChannelId() {

		if (StringUtils.isEmpty(mChannel)) {
			try {
				PackageManager pm = mContext.getPackageManager();
				ApplicationInfo appInfo = pm.getApplicationInfo(
						mContext.getPackageName(),
						PackageManager.GET_META_DATA);
				mChannel = appInfo.metaData.get("APPLICATION_CHANNEL")
						.toString();
			} catch (Exception e) {
				Logger.info("Error while get getChannel," + e.toString());
				mChannel = "208";
			}
		}
		return mChannel;
	}

	/**
	 * Returns -1 when the package manager cannot find this package.
	 */
	public int getLocalAppVersionCode() {
		int versionCode = -1;
		try {
			PackageInfo packageInfo = mContext.getPackageManager()
					.getPackageInfo(mContext.getPackageName(), 0);
			versionCode = packageInfo.versionCode;
		} catch (NameNotFoundException e) {
			Logger.debug("Error while getting the local app version code.", e);
		}
		return versionCode;
	}

	public String getSimSerialNumber() {

		TelephonyManager telMgr = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		String simSerailNumber = telMgr.getSimSerialNumber();
		if (TextUtils.isEmpty(simSerailNumber)) {
			simSerailNumber = "";
		}
		return simSerailNumber;
	}

	/**
	 * Returns "" when the package cannot be found.
	 */
	public String getLocalAppVersionName() {
		String version = "";
		try {
			PackageInfo packageInfo = mContext.getPackageManager()
					.getPackageInfo(mContext.getPackageName(), 0);
			version = packageInfo.versionName;
		} catch (NameNotFoundException e) {
			Logger.debug("Error while getting the local app version name.", e);
		}
		return version;
	}

	/**
	 * Queries the default display each call, so values follow the current orientation.
	 */
	public int getScreenHeightPixels() {
		WindowManager windowManager = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metric = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(metric);
		return metric.heightPixels;
	}

	public int getScreenWidthPixels() {
		WindowManager windowManager = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metric = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(metric);
		return metric.widthPixels;
	}

	/**
	 * Maps the default locale's language to a URL code: "zh" becomes "cn", any other non-empty
	 * language becomes "en", and an empty language falls back to "cn".
	 */
	public String getUrlLang() {
		String lang = Locale.getDefault().getLanguage();
		if (!TextUtils.isEmpty(lang)) {
			if (lang.equalsIgnoreCase("zh")) {
				lang = "cn";
			} else {
				lang = "en";
			}
		} else {
			lang = "cn";
		}
		return lang;
	}

	public WifiInfo getConnectionInfo() {
		WifiManager wifiManager = (WifiManager) mContext
				.getSystemService(Context.WIFI_SERVICE);
		return wifiManager.getConnectionInfo();
	}

	/**
	 * Returns "" when the Wi-Fi service reports no connection info; otherwise whatever address
	 * WifiInfo reports.
	 */
	public final String getLocalMacAddress() {
		String mac = "";
		WifiInfo info = getConnectionInfo();
		if (info != null) {
			mac = info.getMacAddress();
		}
		return mac;
	}

	/**
	 * Parses the line returned by callCmd: "link/ether " is 11 characters and a MAC is 17, so the
	 * slice index+11..index+28 holds it, e.g. "link/ether 02:00:00:aa:bb:cc brd ..." gives
	 * "02:00:00:AA:BB:CC"; a line too short for that slice yields "".
	 */
	public String getMacAddress() {
		String macaddr = callCmd("ip a", "link/ether");
		if (macaddr == null) {
			macaddr = "";
		} else {
			if (macaddr.length() > 0 && macaddr.contains("link/ether")) {
				int index = macaddr.indexOf("link/ether");
				if (macaddr.length() < index + 28) {
					macaddr = "";
				} else {
					String mac = macaddr.substring(index + 11, index + 28);
					Logger.debug("Mac:" + mac + " Mac.length: " + mac.length());
					if (mac.length() > 1) {
						macaddr = mac.replaceAll(" ", "").toUpperCase();
					}
					Logger.debug("" + macaddr + " result.length: " + macaddr.length());
				}
			}
		}
		return macaddr;
	}

	/**
	 * Runs cmd and scans its output in two passes: first to the line containing " UP ", then to
	 * the next later line containing filter; the " UP " line itself is consumed and never checked
	 * against filter.
	 */
	public String callCmd(String cmd, String filter) {
		String result = "";
		String line = "";
		try {
			Process proc = Runtime.getRuntime().exec(cmd);
			InputStreamReader is = new InputStreamReader(proc.getInputStream());
			BufferedReader br = new BufferedReader(is);

			// skip output up to the first interface that is up
			while ((line = br.readLine()) != null && !line.contains(" UP ")) {
			}

			// then look for the first line containing the filter
			while ((line = br.readLine()) != null && !line.contains(filter)) {
			}
			br.close();
			proc.destroy();

			// line is null when output ended before a match, so the result stays ""; any exception
			// also yields "".
			if (line != null) {
				result = line;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public boolean isWifiConnected() {
		ConnectivityManager connManager = getConnectivityManager();
		NetworkInfo networkInfo = connManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// The service can return no Wi-Fi NetworkInfo, which counts as not connected.
		if (networkInfo == null) {
			return false;
		}
		return networkInfo.isConnected();
	}

	public final boolean isMobileConnectionConnected() {
		NetworkInfo.State state = getMobileConnectionStat();
		return NetworkInfo.State.CONNECTED == state;
	}

	/**
	 * Returns null when the device reports no mobile network, which isMobileConnectionConnected
	 * treats as not connected.
	 */
	public final NetworkInfo.State getMobileConnectionStat() {
		ConnectivityManager cm = getConnectivityManager();
		NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (mobile != null) {
			return mobile.getState();
		}
		return null;
	}

	/**
	 * Looks up a method named setMobileDataEnabled taking a boolean on ConnectivityManager through
	 * ReflectionUtils and invokes it on the current manager.
	 */
	public final void setMobileDataEnabled(boolean enabled) {
		Method setMobileDataEnabled = ReflectionUtils
				.findMethod(ConnectivityManager.class,
						"setMobileDataEnabled", Boolean.TYPE);
		ReflectionUtils.invokeMethod(setMobileDataEnabled,
				getConnectivityManager(), enabled);
	}

	/**
	 * Returns the last coordinates saved by syncLoc, read back from the global preferences.
	 */
	public String getLongi() {
		return getGlobalPreferenceManager().getLastLongi();
	}

	public String getLati() {
		return getGlobalPreferenceManager().getLastLati();
	}

	public String getMapSp() {
		return getGlobalPreferenceManager().getLastMapSp();
	}

	/**
	 * Null or empty inputs are stored as "" so the three stored values are always strings; all
	 * three are written together on each call.
	 */
	public void syncLoc(String longi, String lati, String mapSp) {
		if (TextUtils.isEmpty(longi)) {
			longi = "";
		}
		if (TextUtils.isEmpty(lati)) {
			lati = "";
		}
		if (TextUtils.isEmpty(mapSp)) {
			mapSp = "";
		}
		getGlobalPreferenceManager().setLastLongi(longi);
		getGlobalPreferenceManager().setLastLati(lati);
		getGlobalPreferenceManager().setLastMapSp(mapSp);
	}
	
	//获取连接上wifi的ssid
	public String getCapSsid()
	{
		// networkId -1 means the device is not attached to a configured network, in which case ""
		// is returned.
		String capSsid = "";
        
        WifiManager wifiManager = getWifiManager();
        
        WifiInfo wifiinfo = wifiManager.getConnectionInfo();
        if ((wifiinfo != null) && (wifiinfo.getNetworkId() != -1)) {
        	// The SSID comes from the matching saved configuration, not from WifiInfo, so a
        	// network missing from the configured list also yields "".
        	WifiConfiguration wcfgconnected = getWifiConfigurationByNetworkId(wifiinfo.getNetworkId());
        	if (wcfgconnected == null)
        	{
        		capSsid = "";
        	}
        	else
        	{
        		capSsid = removeDoubleQuotes(wcfgconnected.SSID);
        	}
        }
        
        return capSsid;
	}
	
	//获取连接上wifi的bssid
	public String getCapBssid()
	{
		String capBssid = "";
        
        WifiManager wifiManager = getWifiManager();
        
        WifiInfo wifiinfo = wifiManager.getConnectionInfo();
        // Same connection test as getCapSsid; the BSSID is taken directly from WifiInfo.
        if ((wifiinfo != null) && (wifiinfo.getNetworkId() != -1)) {
        	capBssid = wifiinfo.getBSSID();
        }
        
        return capBssid;
	}
	
	/**
	 * Strips one surrounding pair of quotes, e.g. "\"Home\"" becomes "Home"; a lone quote
	 * character or an unquoted name is returned unchanged and null becomes "".
	 */
	public String removeDoubleQuotes(String string) {
        if (string == null) {
            return "";
        }
        int length = string.length();
        if ((length > 1) && (string.charAt(0) == '"') && (string.charAt(length - 1) == '"')) {
            return string.substring(1, length - 1);
        }
        return string;	
	}
	
	/**
	 * Linear search of the saved networks for a matching id; returns null when the list is null or
	 * no entry matches.
	 */
	public WifiConfiguration getWifiConfigurationByNetworkId(int networkid) {
		
	    List<WifiConfiguration> wificonfigurations = getWifiManager().getConfiguredNetworks();
	    
	    if (wificonfigurations != null) {
	        for (WifiConfiguration wificonfiguration : wificonfigurations) {
	            if (networkid == wificonfiguration.networkId) {
	                return wificonfiguration;
	            }
	        }
	    }
	    return null;
	}	
}
