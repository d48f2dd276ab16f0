/*
 * Handler that, for any message and whatever its what value, marks the activity's pull-to-refresh
 * list as done.
 */
package com.telnetor.android.biz.index;

import android.os.Handler;
import android.os.Message;

class RecommendListHandler extends Handler {


    final RecommendListActivity activity;


    RecommendListHandler(RecommendListActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);

        activity.mPullToRefreshListView.onRefreshComplete();
    }
}
