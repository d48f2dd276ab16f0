package com.telnetor.android.biz.photo;

import android.view.View;
import android.widget.AdapterView;

/**
 * Shows the tapped album in the grid and names it on the album button.
 */
class BucketItemClickListener implements AdapterView.OnItemClickListener {

	final ImageGridActivity activity;

	BucketItemClickListener(ImageGridActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		FolderInfo folder = activity.bucketList.get(position);
		activity.images.clear();
		// Every album starts with the camera tile, which only the all-photos album (row 0) holds.
		if (position != 0) {
			activity.images.add(activity.bucketList.get(0).images.get(0));
		}
		activity.images.addAll(folder.images);
		activity.gridAdapter.notifyDataSetChanged();
		activity.galleryButton.setText(folder.name);
		activity.bucketPopup.dismiss();
	}
}
