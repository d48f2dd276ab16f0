/*
 * Carries pager swipes back onto the collect screen's radio buttons. Page 0 checks the left button
 * and page 1 checks the right one, each sending the same event as tapping that button. Other
 * positions change nothing.
 */
package com.telnetor.android.biz.my;

import android.support.v4.view.ViewPager;

class MyCollectPageChangeListener implements ViewPager.OnPageChangeListener {
    final MyCollectActivity activity;

    MyCollectPageChangeListener(MyCollectActivity activity)
    {
        this.activity=activity;
    }
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (position==0) {
            activity.rightButton.setChecked(false);
            activity.leftButton.setChecked(true);
            activity.uMengOnEvent("my_favo_report");
        }
        if (position==1)
        {
            activity.uMengOnEvent("my_favo_shop");
            activity.leftButton.setChecked(false);
            activity.rightButton.setChecked(true);
        }
    }
}
