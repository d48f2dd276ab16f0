/*
 * Closes the image viewer with its exit animation when the user taps a page's photo; the tap
 * coordinates are only logged.
 */
package com.telnetor.android.biz.image;

import android.view.View;

import com.telnetor.android.util.Logger;

class PhotoTapListener implements uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener {
    final ViewPagerActivity.ImagePagerAdapter pagerAdapter;
    PhotoTapListener(ViewPagerActivity.ImagePagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        Logger.info("====x=="+x+"=====y=="+y);
        pagerAdapter.activity.finishWithTransition();
    }
}
