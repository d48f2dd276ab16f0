/*
 * Opens the add-shop screen when the add-shop row is tapped, passing along the activity's shopType
 * and the trimmed search text as a starting shop name.
 */
package com.telnetor.android.biz.shop;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.telnetor.android.R;

class AddShopClickListener implements View.OnClickListener {

	final SearchShopActivity activity;

	AddShopClickListener(SearchShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_shop_layout:
			activity.uMengOnEvent("upload_poi_shop");
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://add_shop"));
			intent.putExtra("shopType", activity.shopType);
			intent.putExtra("shopName", activity.searchInput.getText().toString().trim());
			// Request code 22 must match the check in SearchShopActivity.onActivityResult, which
			// returns the new shop and finishes.
			activity.startActivityForResult(intent, 22);
			break;
		default:
			break;
		}
	}
}
