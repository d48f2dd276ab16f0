/*
 * Routes a click on the navigation bar's left view through the activity's back handling; clicks on
 * any other view do nothing.
 */
package com.telnetor.android.biz.my;

import android.view.View;

import com.telnetor.android.R;

class FocusListBackClickListener implements View.OnClickListener {
    final FocusListActivity activity;
    FocusListBackClickListener(FocusListActivity activity)
    {
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case  R.id.lfib_navigation_bar_left:
                activity.onBackPressed();
                break;
            default:break;
        }
    }
}
