/*
 * Starts a new search when the keyboard's search action fires and the input text differs from the
 * last searched keyword.
 */
package com.telnetor.android.biz.shop;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener {

	final SearchShopActivity activity;

	EditorActionListener(SearchShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean flag = true;
		switch (actionId) {
		case EditorInfo.IME_ACTION_SEARCH:
			// Repeating the same text does nothing, but the action is still reported as handled.
			if (!activity.keyword.equals(activity.searchInput.getText().toString())) {
				activity.keyword = activity.searchInput.getText().toString();
				activity.adapter.clear();
				activity.KeyBorad(activity.searchInput);
				// After clear, adapter.getCount() is 0, so this requests the first page of 20.
				activity.loadShops(activity.getLocation(), activity.keyword, activity.shopType,  activity.cityId,  activity.adapter.getCount(), 20);
			}
			break;
		default:
			// Any other action returns false so the TextView falls back to its default handling.
			flag = false;
			break;
		}

		return flag;
	}

}
