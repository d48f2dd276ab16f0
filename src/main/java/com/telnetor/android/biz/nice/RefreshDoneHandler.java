/*
 * On any message, switches NiceMainFragment to its content view and ends the pull-to-refresh
 * animation.
 */
package com.telnetor.android.biz.nice;

import android.os.Handler;
import android.os.Message;

class RefreshDoneHandler extends Handler {
   final NiceMainFragment owner;

    RefreshDoneHandler(NiceMainFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        owner.showOnlyView(owner.contentView);
        owner.mPullToRefreshListView.onRefreshComplete();
    }
}
