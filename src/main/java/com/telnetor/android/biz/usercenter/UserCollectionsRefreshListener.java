/*
 * Pull-to-refresh listener: sets the loading flag to false and then calls loadData. The reload
 * task runs the same steps, while the load-more listener sets the flag to true.
 */
package com.telnetor.android.biz.usercenter;

import com.telnetor.android.widget.SwipeRefreshLayout;

class UserCollectionsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final UserCollectionsActivity activity;

    UserCollectionsRefreshListener(UserCollectionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loading = false;
        activity.loadData();
    }

}
