/*
 * Load-more listener: sets the activity's loading flag to true before calling loadData. The
 * refresh listener and the reload task set it to false before the same call.
 */
package com.telnetor.android.biz.usercenter;

import com.telnetor.android.widget.SwipeRefreshLayout;

class UserCollectionsLoadMoreListener implements SwipeRefreshLayout.OnLoadListener {
    final UserCollectionsActivity activity;

    UserCollectionsLoadMoreListener(UserCollectionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad() {
        activity.loading = true;
        activity.loadData();
    }
}
