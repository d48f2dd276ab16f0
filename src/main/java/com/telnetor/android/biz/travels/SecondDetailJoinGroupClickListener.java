/*
 * Click handler for the adapter's join view. It checks login through the account TokenStore
 * service before asking the activity to join.
 */
package com.telnetor.android.biz.travels;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.telnetor.android.prefs.TokenStore;

class SecondDetailJoinGroupClickListener implements View.OnClickListener {
	/**
	 * Both the token check and the navigation reach the activity through adapter.activity.
	 */
	final TravelDetialSecondActivity.TravelDetialAdapter adapter;

	SecondDetailJoinGroupClickListener(TravelDetialSecondActivity.TravelDetialAdapter travelDetialAdapter) {
		adapter = travelDetialAdapter;
	}

	@Override
	public void onClick(View view) {
		// Logged-out users go to the login screen instead of getting a toast. joinGroup runs only
		// when a token is stored.
		if (!((TokenStore) adapter.activity.getService("account")).hasToken()) {
			adapter.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("telnetor://login")));
		} else {
			adapter.activity.joinGroup();
		}
	}

}
