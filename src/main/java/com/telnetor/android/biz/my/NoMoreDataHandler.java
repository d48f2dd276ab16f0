/*
 * Handler for MyTravelActivitySecond's last page: it shows a toast saying there is no more data
 * and ends the running refresh animation.
 */
package com.telnetor.android.biz.my;

import android.os.Handler;
import android.os.Message;

import com.telnetor.android.util.ViewUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class NoMoreDataHandler extends Handler {
    final MyTravelActivitySecond activity;

    NoMoreDataHandler(MyTravelActivitySecond activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        ViewUtils.showToast(activity.mContext, "没有更多的数据了");
        activity.mPullToRefreshListView.onRefreshComplete();
        // PULL_FROM_START keeps pull-down refresh but stops pull-up paging.
        activity.mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);//取消翻页设置
    }
}
