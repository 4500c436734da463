/*
 * Persists the AES key, AES iv and MD5 key used for short-URL requests in the given
 * SharedPreferences, under the ak_, ai_ and mk_get_short_url entries. Each getter falls back to
 * the matching GetShortUrlConstants value when nothing is stored, and each setter writes that same
 * default for a null or empty argument, so these setters never store an empty string.
 */
package com.fenrovio.wifikey.wifilocating.remote.news;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fenrovio.wifikey.wifilocating.CommonPreferenceManager;

public class GetShortUrlPreferenceManager extends CommonPreferenceManager {

	public GetShortUrlPreferenceManager(SharedPreferences sp) {
		super(sp);
	}

	public String getDnAesKeyForGetShortUrl() {
		return mSharedPreferences.getString(
				"ak_get_short_url", GetShortUrlConstants.AES_KEY);
	}

	public void setDnAesKeyForGetShortUrl(String key) {
		if (TextUtils.isEmpty(key)) {
			key = GetShortUrlConstants.AES_KEY;
		}
		// commit writes synchronously, so a request built next on this thread sees the new value.
		mSharedPreferences.edit()
				.putString("ak_get_short_url", key).commit();
	}	

	public String getDnAesIvForGetShortUrl() {
		return mSharedPreferences.getString(
				"ai_get_short_url", GetShortUrlConstants.AES_IV);
	}

	public void setDnAesIVForGetShortUrl(String iv) {
		if (TextUtils.isEmpty(iv)) {
			iv = GetShortUrlConstants.AES_IV;
		}
		mSharedPreferences.edit()
				.putString("ai_get_short_url", iv)
				.commit();
	}

	public String getDnMd5KeyForGetShortUrl() {
		return mSharedPreferences.getString(
				"mk_get_short_url", GetShortUrlConstants.MD5_KEY);
	}

	public void setDnMd5KeyForGetShortUrl(String key) {
		if (TextUtils.isEmpty(key)) {
			key = GetShortUrlConstants.MD5_KEY;
		}
		mSharedPreferences.edit()
				.putString("mk_get_short_url", key)
				.commit();
	}
}
