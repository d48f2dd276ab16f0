/*
 * Turns an incoming request into a launch of the app's own entry screen, carrying the incoming
 * intent's extras across.
 */
package com.telnetor.android.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * A request from WeChat (the user opened the app from WeChat): WXEntryActivity passes it on here
 * with all its extras, and the app opens the way its launcher opens it.
 */
public class WXAdapterActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getLaunchIntentForPackage gives null when the package has no launcher activity; then
		// nothing starts, but the activity still finishes so it never stays on screen.
		Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
		if (intent != null) {
			intent.putExtras(getIntent());
			startActivity(intent);
		}
		finish();
	}
}
