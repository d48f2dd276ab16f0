/*
 * On any message, ends the pull-to-refresh animation, toasts that there is no more data, and
 * allows pulling only from the start until hasNoMoreData resets the mode.
 */
package com.telnetor.android.biz.nice;

import android.os.Handler;
import android.os.Message;

import com.telnetor.android.util.ViewUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 没有数据了 
 *
 */
class NoMoreDataHandler extends Handler {
   final NiceMainFragment owner;

    NoMoreDataHandler(NiceMainFragment owner) {
        this.owner = owner;
    }

    @Override
   public void handleMessage(Message msg) {
    	super.handleMessage(msg);
        owner.mPullToRefreshListView.onRefreshComplete();
        ViewUtils.showToast(
            owner.activity, "没有更多数据了");
        owner.mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }
}
