package com.telnetor.android.biz.image;

import android.view.View;

import com.telnetor.android.util.Logger;

class PhotoTapListener implements uk.co.senab.photo.d_2.d_3 {
    final ViewPagerActivity.ImagePagerAdapter pagerAdapter;
    PhotoTapListener(ViewPagerActivity.ImagePagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }

    @Override
    public void a(View view, float x, float y) {
        Logger.info("====x=="+x+"=====y=="+y);
        pagerAdapter.activity.finishWithTransition();
    }
}
