/*
 * Wraps the app's default SharedPreferences with typed getters and writers that each commit
 * synchronously; FirstRunHelper keeps its "isFirst" flag and "Ver" code here. getInstance sets the
 * static prefs only on its first call and returns a fresh wrapper over that shared store each
 * time, so every method relies on getInstance having run.
 */
package com.telnetor.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceStore {

    private static SharedPreferences prefs;

    public static PreferenceStore getInstance(Context context) {
        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }

        return new PreferenceStore();
    }

	public String getString(String key, String defVale) {
		// Only getString catches read errors and returns "" for them; the other getters let
		// exceptions through.
		String value = "";
		try
		{
		 value = prefs.getString(key, defVale);
		}catch(Exception e)
		{
			Logger.info("===e===" + e);
		}
		return value;
	}
	
	public void putInt3(String key, int value) {

		prefs.edit().putInt(key, value).commit();
	}
	
	public void putLong3(String key, long value) {
		prefs.edit().putLong(key, value).commit();
	}

	public boolean contains(String key) {
		return prefs.contains(key);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}

	public int getInt(String key, int defValue) {
		return prefs.getInt(key, defValue);
	}

	public long getLong(String key, long defValue) {
		return prefs.getLong(key, defValue);
	}
	public void remove2(String key) {
		prefs.edit().remove(key).commit();
	}

	public void putString3(String key, String value) {

		prefs.edit().putString(key, value).commit();
	}

	public void putBoolean2(String key, boolean value) {

		prefs.edit().putBoolean(key, value).commit();
	}
	
}
