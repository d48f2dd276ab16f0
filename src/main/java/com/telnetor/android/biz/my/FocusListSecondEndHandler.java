/*
 * On any message, ends the second focus list's pull-to-refresh animation, shows a toast that there
 * is no more data, and limits the list to pull-from-start so no further page can be pulled up.
 */
package com.telnetor.android.biz.my;

import android.os.Handler;
import android.os.Message;

import com.telnetor.android.util.ViewUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class FocusListSecondEndHandler extends Handler {
    final FocusListActivitySecond activity;
    FocusListSecondEndHandler(FocusListActivitySecond activity)
    {
        this.activity=activity;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.mPullToRefreshListView.onRefreshComplete();
        ViewUtils.showToast(activity.mContext, "没有更多数据了");
        activity.mPullToRefreshListView
                .setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }
}
