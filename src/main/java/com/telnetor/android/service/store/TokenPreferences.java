/*
 * Keeps a single token string under the key "token"; hasToken is true exactly when one is stored,
 * setToken rejects null through putString, and clearToken removes the entry.
 */
package com.telnetor.android.service.store;

import android.content.Context;

import com.telnetor.android.prefs.TokenStore;

public class TokenPreferences extends PrefsBase implements TokenStore {

	public TokenPreferences(Context context) {
		super(context);
	}

	@Override
	public String getToken() {
		return super.getString("token");
	}

	@Override
	public void setToken(String token) {
		super.putString("token", token);
	}

	@Override
	public boolean hasToken() {
		return getToken() != null;
	}

	@Override
	public void clearToken() {
        super.remove("token");
	}

}
