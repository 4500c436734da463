/*
 * Persists the AES key, AES iv and MD5 key for one-key-query requests in the given
 * SharedPreferences, overriding accessors declared in CommonPreferenceManager. Getters default to
 * the OneKeyQueryConstants values when an entry is absent; setters substitute the same values for
 * null or empty input and commit synchronously. RemoteOneKeyQueryApi reads these when building
 * each request and rewrites them after each reply.
 */
package com.fenrovio.wifikey.wifilocating.remote.onekeyquery;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fenrovio.wifikey.wifilocating.CommonPreferenceManager;

public class OneKeyQueryPreferenceManager extends CommonPreferenceManager {

	public OneKeyQueryPreferenceManager(SharedPreferences sp) {
		super(sp);
	}

	@Override
	public String getDnAesKeyForOneKeyQuery() {
		return mSharedPreferences.getString(
				"ak_one_key_query", OneKeyQueryConstants.AES_KEY);
	}

	@Override
	public void setDnAesKeyForOneKeyQuery(String key) {
		if (TextUtils.isEmpty(key)) {
			key = OneKeyQueryConstants.AES_KEY;
		}
		mSharedPreferences.edit()
				.putString("ak_one_key_query", key).commit();
	}	

	@Override
	public String getDnAesIvForOneKeyQuery() {
		return mSharedPreferences.getString(
				"ai_one_key_query", OneKeyQueryConstants.AES_IV);
	}

	@Override
	public void setDnAesIVForOneKeyQuery(String iv) {
		if (TextUtils.isEmpty(iv)) {
			iv = OneKeyQueryConstants.AES_IV;
		}
		mSharedPreferences.edit()
				.putString("ai_one_key_query", iv)
				.commit();
	}

	@Override
	public String getDnMd5KeyForOneKeyQuery() {
		return mSharedPreferences.getString(
				"mk_one_key_query", OneKeyQueryConstants.MD5_KEY);
	}

	@Override
	public void setDnMd5KeyForOneKeyQuery(String key) {
		if (TextUtils.isEmpty(key)) {
			key = OneKeyQueryConstants.MD5_KEY;
		}
		mSharedPreferences.edit()
				.putString("mk_one_key_query", key)
				.commit();
	}
}
