/*
 * Ends the shop search by returning the tapped shop to the caller.
 */
package com.telnetor.android.biz.shop;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {

	final SearchShopActivity activity;

	ItemClickListener(SearchShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ShopListAdapter adapter = (ShopListAdapter) parent.getAdapter();
		adapter.getItem(position);
		Intent i = new Intent();
		// The tapped ShopEntity goes under the "shop" extra, the same key used when a newly added
		// shop is forwarded at request code 22.
		i.putExtra("shop", adapter.getItem(position));
		activity.setResult(Activity.RESULT_OK, i);
		activity.finish();
	}

}
