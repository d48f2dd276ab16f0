/*
 * Wraps the SharedPreferences file "groups_file" with typed getters and writers that commit
 * synchronously. getInstance sets the static prefs once, from the first context it is given, and
 * each wrapper it returns reads that same store, so the instance methods need getInstance to have
 * run first.
 */
package com.telnetor.android.util;

import android.content.Context;
import android.content.SharedPreferences;

public class GroupPrefs {

    private static SharedPreferences prefs;

    public static GroupPrefs getInstance(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("groups_file", Context.MODE_APPEND);
        }

        return new GroupPrefs();
    }



    public String getString(String key, String defVale) {
		// Starts empty, so a failing read, such as a key that holds a non-String value, returns ""
		// rather than defVale.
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
    
    
    public void clear2()
    {
		 prefs.edit().clear().commit();
    }

	
	
	
    
    public void putInt2(String key, int value) {

        prefs.edit().putInt(key, value).commit();
    }

    public void putLong2(String key, long value) {
        prefs.edit().putLong(key, value).commit();
    }


    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

  
	
	public void putString2(String key, String value) {
		
		
		prefs.edit().putString(key, value).commit();
		
	}
	
}
