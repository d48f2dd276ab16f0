/*
 * Handler that ends a pull-to-refresh on ListViewTestActivity: any message shows the content view
 * and marks the list's refresh complete.
 */
package com.telnetor.android.biz.index;

import android.os.Handler;
import android.os.Message;

class ListViewTestHandler extends Handler {

    final ListViewTestActivity activity;

    ListViewTestHandler(ListViewTestActivity activity) {
        this.activity = activity;
    }

    /**
     * Neither the message's what nor its data is read, so every message has the same effect.
     */
    public void handleMessage(Message message) {
        super.handleMessage(message);
        activity.showOnlyView(activity.v_content);
        activity.mPullToRefreshListView.onRefreshComplete();
    }
}
