/*
 * Reacts to any message, whatever its content, by telling the user there is no more data, ending
 * the pull indicator and leaving only pull-from-start enabled on the comments list.
 */
package com.telnetor.android.biz.business;

import android.os.Handler;
import android.os.Message;

import com.telnetor.android.util.ViewUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ShopCommentsNoMoreHandler extends Handler {
    final ShopCommentsListActivity activity;

    ShopCommentsNoMoreHandler(ShopCommentsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        ViewUtils.showToast(activity.mContext, "没有更多数据");
        activity.mPullToRefreshListView.onRefreshComplete();
        activity.mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }
}
