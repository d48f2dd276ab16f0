/*
 * Handles taps on the old add-shop form. Each clear button empties its own field and puts focus
 * back in it. The ok button calls hideBorad, logs an event and submits. The left bar button acts
 * as back, and other ids are ignored.
 */
package com.telnetor.android.biz.poi;

import android.view.View;

import com.telnetor.android.R;

class OldAddShopClickListener implements View.OnClickListener{
	final OldAddShopActivity activity;
	OldAddShopClickListener(OldAddShopActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Focus goes back to the emptied field so typing can resume at once.
		case R.id.shop_name_clear:
			activity.shopNameEdit.setText("");
			activity.shopNameEdit.requestFocus();
			break;
		case R.id.shop_address_clear:
			activity.shopAddressEdit.setText("");
			activity.shopAddressEdit.requestFocus();
			break;
		case R.id.shop_phone_clear:
			activity.shopPhoneEdit.setText("");
			activity.shopPhoneEdit.requestFocus();
			break;
		case R.id.right_ok:
			activity.hideBorad();
			activity.uMengOnEvent("upload_poi_map_submit");
			activity.submit();
			break;
		case R.id.lfib_navigation_bar_left:
			activity.onBackPressed();
			break;
		default:
			break;
		}
	}

}
