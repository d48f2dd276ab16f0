/*
 * Moves the result list screen between states by message code: 1 ends a refresh, 2 ends it and
 * tells the user there is no more data, 3 shows the failure view.
 */
package com.telnetor.android.biz.goods;

import android.os.Handler;
import android.os.Message;

import com.telnetor.android.util.ViewUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ResultListHandler extends Handler {
    final GoodsResuleListActivity activity;

    ResultListHandler(GoodsResuleListActivity goodsResuleListActivity) {
        activity = goodsResuleListActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            activity.showOnlyView(activity.v_content);
            activity.mPullToRefreshListView.onRefreshComplete();
        }
        // After the last page the list allows only pulling from the top, which turns off pull-up
        // loading.
        if (msg.what == 2) {
            activity.showOnlyView(activity.v_content);
            activity.mPullToRefreshListView.onRefreshComplete();
            ViewUtils.showToast(activity.mContext, "没有更多数据了");
            activity.mPullToRefreshListView
                    .setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        if (msg.what == 3) {
            activity.showOnlyView(activity.v_loadfailed);
        }
    }
}
