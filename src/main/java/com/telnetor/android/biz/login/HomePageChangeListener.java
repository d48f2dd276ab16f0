/*
 * Keeps the two tab radio buttons of LoginsActivity in step with swipes on the ViewPager. Only
 * page selection is acted on; the scroll callbacks are left empty.
 */
package com.telnetor.android.biz.login;

import android.support.v4.view.ViewPager;

class HomePageChangeListener implements ViewPager.OnPageChangeListener {
    final LoginsActivity activity;

    HomePageChangeListener(LoginsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Page 0 checks the left button, and every other index checks the right one. Both buttons
        // are set explicitly, so only one shows as checked.
        if (position == 0) {
            activity.leftRadioButton.setChecked(true);
            activity.rightRadioButton.setChecked(false);
        } else {
            activity.rightRadioButton.setChecked(true);
            activity.leftRadioButton.setChecked(false);
        }
    }
}
