/*
 * For any message, shows a fixed toast for a UserCenterGridFragment and stops its pull indicator.
 * It then sets the mode to DISABLED, which turns off both pull-down and pull-up, unlike the
 * collection list's handler, which keeps pull-from-start.
 */
package com.telnetor.android.biz.my.fragment;

import android.os.Handler;
import android.os.Message;

import com.telnetor.android.util.ViewUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CommentsNoMoreHandler extends Handler {
    final UserCenterGridFragment fragment;

    CommentsNoMoreHandler(UserCenterGridFragment usercentergridfragment) {
        super();
        fragment = usercentergridfragment;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        ViewUtils.showToast(fragment.activity, "\u6CA1\u6709\u66F4\u591A\u6570\u636E");
        fragment.mPullToRefreshListView.onRefreshComplete();
        fragment.mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
    }
}
