/*
 * Stores the user-selected city pair as one comma-joined string under the key userSelectedCity.
 */
package com.telnetor.android.service.store;

import android.content.Context;
import android.util.Pair;

import com.telnetor.android.prefs.StringPairStore;

/**
 * 存储城市的偏好服务
 * 
 */
public class CityPreferences extends PrefsBase implements StringPairStore {

	public CityPreferences(Context context) {
		super(context);
	}

	@Override
	public Pair<String, String> getPair() {
		final String compose = super.getString("userSelectedCity");
		// Example: setPair("Beijing", "010") stores "Beijing,010", read back as ("Beijing",
		// "010"); limit -1 keeps an empty second part, and null means nothing stored.
		return compose != null ? Pair.create(compose.split(",", -1)[0],compose.split(",", -1)[1]) : null;
	}

	@Override
	public void setPair(String first, String second) {
		super.putString("userSelectedCity", first + "," + second);
	}

}
