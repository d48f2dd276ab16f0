/*
 * Sends taps on the navigation bar's left button to the activity's onBackPressed.
 */
package com.telnetor.android.biz.shop;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	final SearchShopActivity activity;

	BackClickListener(SearchShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}

}
