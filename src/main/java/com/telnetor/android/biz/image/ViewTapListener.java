/*
 * Closes the image viewer with its exit animation on a tap that PhotoView reports as a view tap,
 * after logging the coordinates.
 */
package com.telnetor.android.biz.image;

import android.view.View;

import com.telnetor.android.util.Logger;

class ViewTapListener implements uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener {
    final ViewPagerActivity.ImagePagerAdapter pagerAdapter;

	ViewTapListener(ViewPagerActivity.ImagePagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }



	@Override
	public void onViewTap(View view, float x, float y) {
		Logger.info("====x=="+x+"=====y=="+y);
		pagerAdapter.activity.finishWithTransition();
	}
}
