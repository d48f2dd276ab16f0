/*
 * Loads the next page when the list is pulled from its end.
 */
package com.telnetor.android.biz.shop;

import com.telnetor.android.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnLoadListener {

	final SearchShopActivity activity;

	RefreshListener(SearchShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoad() {
		// The adapter count is the offset: with 40 shops shown it asks for start 40, limit 20,
		// using the live input text.
		activity.loadShops(activity.getLocation(), activity.searchInput
				.getText().toString(), activity.shopType, activity.cityId, activity.adapter.getCount(), 20);

	}

}
