/*
 * Any message, whatever its content, switches the activity to show only its content view and ends
 * the pull-to-refresh state of its list.
 */
package com.telnetor.android.biz.poi;

import android.os.Handler;
import android.os.Message;

class AddCityListHandler extends Handler {
    final AddCityListActivity activity;

    AddCityListHandler(AddCityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.showOnlyView(activity.v_content);
        activity.mPullToRefreshListView.onRefreshComplete();
    }
}
