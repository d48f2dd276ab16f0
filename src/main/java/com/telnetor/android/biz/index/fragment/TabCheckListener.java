/*
 * Turns tab changes on IndexHomeFragment's radio group into pager moves and analytics events. The
 * left tab tracks "home_travel" and shows page 0. The right tab tracks "home_follow" and shows
 * page 1. Any other id does nothing.
 */
package com.telnetor.android.biz.index.fragment;

import android.widget.RadioGroup;

import com.telnetor.android.R;

class TabCheckListener implements RadioGroup.OnCheckedChangeListener {
    private final IndexHomeFragment fragment;

    TabCheckListener(IndexHomeFragment indexHomeFragment) {
        this.fragment = indexHomeFragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rbtnLeft:
                fragment.trackEvent("home_travel");

                // A move to a different page also fires HomePageChangeListener, which sets the
                // same radios the same way.
                fragment.viewPager.setCurrentItem(0);
                fragment.travelRadio.setChecked(true);
                fragment.followRadio.setChecked(false);

                break;
            case R.id.rbtnRight:
                fragment.trackEvent("home_follow");
                fragment.travelRadio.setChecked(false);
                fragment.followRadio.setChecked(true);
                fragment.viewPager.setCurrentItem(1);

                break;
        }
    }
}
