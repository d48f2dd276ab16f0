/*
 * Handles the picker's navigation-bar buttons: close, confirm, and open the album list.
 */
package com.telnetor.android.biz.photo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telnetor.android.R;

/**
 * Back closes the picker; the confirm button sends the chosen photos to the filter screen
 * (request 23); the album button opens the album list.
 */
class ImageGridClickListener implements View.OnClickListener {

	final ImageGridActivity activity;

	ImageGridClickListener(ImageGridActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.lfib_navigation_bar_left:
				activity.finish();
				break;
			case R.id.right_ok:
				Intent intent = new Intent(activity, FilterPhotoActivity.class);
				Bundle extras = new Bundle();
				// The chosen photos are put into the extras as one serializable list built from
				// imageMap.
				extras.putSerializable("images", activity.toImageList(activity.imageMap));
				intent.putExtras(extras);
				// Request code 23 lets the activity recognise the filter screen's result.
				activity.startActivityForResult(intent, 23);
				break;
			case R.id.open_gallery:
				activity.bucketPopup.show();
				break;
		}
	}
}
