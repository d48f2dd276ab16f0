/*
 * Removes the image at a fixed list position, re-appends the "edit" picker slot when the list is
 * below 50 entries and lacks one at the end, then refreshes the adapter.
 */
package com.telnetor.android.biz.travel;

import android.text.TextUtils;
import android.view.View;

class NetworkImageRemoveListener implements android.view.View.OnClickListener {

	private final AddPlaceActivity.NetworkImageAdapter adapter;
	private final int position;

	NetworkImageRemoveListener(AddPlaceActivity.NetworkImageAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.imageUrls.remove(position);
		// E.g. a full list of image URLs without "edit": after one removal it is under 50 and its
		// last entry is a URL, so "edit" is appended.
		if (adapter.activity.imageUrls.size() < 50
				&& !TextUtils.equals("edit", adapter.activity.imageUrls.get(adapter.activity.imageUrls.size() - 1))) {
			adapter.activity.imageUrls.add(adapter.activity.imageUrls.size(), "edit");
		}
		adapter.notifyAdapter();
	}
}
