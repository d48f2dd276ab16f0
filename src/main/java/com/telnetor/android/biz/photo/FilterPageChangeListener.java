/*
 * Keeps the filter screen's title showing the pager position as "page/total".
 */
package com.telnetor.android.biz.photo;

import android.support.v4.view.ViewPager;

/**
 * Shows "page/pages" in the title as the pager moves.
 */
class FilterPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

	final FilterPhotoActivity activity;

	FilterPageChangeListener(FilterPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		// Page indexes start at 0, so with three images position 0 shows "1/3".
		activity.titleText.setText((position + 1) + "/" + activity.images.size());
	}
}
