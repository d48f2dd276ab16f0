/*
 * Keeps IndexHomeFragment's two tab radios and its analytics in step with pager swipes. Page 0
 * checks the travel tab and tracks "home_travel". Any other page checks the follow tab and tracks
 * "home_follow".
 */
package com.telnetor.android.biz.index.fragment;

import android.support.v4.view.ViewPager;

class HomePageChangeListener implements ViewPager.OnPageChangeListener {
    private final IndexHomeFragment fragment;

    HomePageChangeListener(IndexHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Both radios are set explicitly, so exactly one of them ends up checked after each swipe.
        if (position == 0) {
            fragment.trackEvent("home_travel");
            fragment.travelRadio.setChecked(true);
            fragment.followRadio.setChecked(false);
        } else {
            fragment.trackEvent("home_follow");
            fragment.followRadio.setChecked(true);
            fragment.travelRadio.setChecked(false);
        }
    }
}
