/*
 * Keeps the collect screen's two radio buttons and its view pager in step. Checking the left
 * button shows page 0 and checking the right button shows page 1, and each choice is reported as
 * an analytics event.
 */
package com.telnetor.android.biz.my;

import android.widget.RadioGroup;

import com.telnetor.android.R;

class MyCollectCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final MyCollectActivity activity;
    MyCollectCheckedListener(MyCollectActivity activity)
    {
        this.activity=activity;
    }
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rbtnLeft:
                // Both buttons are set explicitly so that exactly one stays checked, matching the
                // pager page chosen below.
                activity.leftButton.setChecked(true);
                activity.rightButton.setChecked(false);
                activity.viewPager.setCurrentItem(0);
                activity.uMengOnEvent("my_favo_report");
                break;
            case R.id.rbtnRight:
                activity.leftButton.setChecked(false);
                activity.rightButton.setChecked(true);
                activity.viewPager.setCurrentItem(1);
                activity.uMengOnEvent("my_favo_shop");
                break;
            default:
                break;
        }

    }
}
