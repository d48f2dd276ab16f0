/*
 * Routes every click it receives through the collect activity's back handling, without checking
 * the view's id.
 */
package com.telnetor.android.biz.my;

import android.view.View;

class MyCollectBackClickListener implements View.OnClickListener {
    final MyCollectActivity activity;
    MyCollectBackClickListener(MyCollectActivity activity)
    {
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
