/*
 * Ends both the pull-to-refresh and load-more indicators and gives the activity's current
 * collections list to the adapter. UserCollectionsResponseListener sends it a message after every
 * response, whether it succeeded or failed.
 */
package com.telnetor.android.biz.usercenter;

import android.os.Handler;
import android.os.Message;

class UserCollectionsRefreshHandler extends Handler {
    private final UserCollectionsActivity activity;

    UserCollectionsRefreshHandler(final UserCollectionsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.refreshLayout.setRefreshing(false);
        activity.refreshLayout.setLoading(false);
        activity.adapter.setData(activity.collections);
    }
}
