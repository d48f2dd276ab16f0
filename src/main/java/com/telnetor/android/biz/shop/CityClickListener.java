/*
 * Opens the city picker through the app's custom URI scheme when clicked.
 */
package com.telnetor.android.biz.shop;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The title opens the city picker; the pick comes back to onActivityResult under request code 4.
 */
class CityClickListener implements View.OnClickListener {

	final SearchShopActivity activity;

	CityClickListener(SearchShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://city_select"));
		// "source" tells the picker it was opened from shop search. The pick returns under request
		// code 4.
		intent.putExtra("source", "search_shop");
		activity.startActivityForResult(intent, 4);
	}
}
