/*
 * Closes the image viewer with its exit animation on a click; the adapter sets it on each page's
 * loading layout.
 */
package com.telnetor.android.biz.image;

import android.view.View;

class ClickFinishListener implements View.OnClickListener {
    final ViewPagerActivity.ImagePagerAdapter pagerAdapter;

    ClickFinishListener(ViewPagerActivity.ImagePagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }
    @Override
    public void onClick(View v) {
        pagerAdapter.activity.finishWithTransition();

    }
}
