/*
 * Turns a tab tap on LoginsActivity into a page change. It logs an analytics event for the chosen
 * tab, moves the ViewPager to that page and sets both radio buttons. It mirrors
 * HomePageChangeListener, so either a tap or a swipe leaves the tabs and the page in agreement.
 */
package com.telnetor.android.biz.login;

import android.widget.RadioGroup;

import com.telnetor.android.R;

class HomeTabCheckListener implements RadioGroup.OnCheckedChangeListener {
    final LoginsActivity activity;

    HomeTabCheckListener(LoginsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other checked id matches no case and is ignored.
        switch (checkedId) {
            case R.id.rbtnLeft:
                activity.uMengOnEvent("home_travel");
                activity.viewPager.setCurrentItem(0);
                activity.leftRadioButton.setChecked(true);
                activity.rightRadioButton.setChecked(false);
                break;
            case R.id.rbtnRight:
                activity.uMengOnEvent("home_follow");
                activity.leftRadioButton.setChecked(false);
                activity.rightRadioButton.setChecked(true);
                activity.viewPager.setCurrentItem(1);
                break;
        }
    }
}
