/*
 * Starts a load-more when the refresh layout asks for the next page; loadMore is set before
 * loadTravels, so a collections response appends rather than replaces.
 */
package com.telnetor.android.biz.my;

import com.telnetor.android.widget.SwipeRefreshLayout;

final class OldUserCenterRefreshListener implements SwipeRefreshLayout.OnLoadListener {
    
    OldUserCenterRefreshListener(OldUserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad() {
        activity.loadMore = true;
        activity.loadTravels();
    }

    final OldUserCenterActivity activity;
}
