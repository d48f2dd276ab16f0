/*
 * Ends paging for UserCenterListFragment. On any message, whatever its what code, it toasts that
 * there is no more data, completes the running refresh and disables pulling. hasNoMoreData
 * re-enables PULL_FROM_END on the next fresh load.
 */
package com.telnetor.android.biz.my.fragment;

import android.os.Handler;
import android.os.Message;

import com.telnetor.android.util.ViewUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class NoMoreDataHandler extends Handler {
	final UserCenterListFragment fragment;

	NoMoreDataHandler(UserCenterListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		ViewUtils.showToast(fragment.activity, "没有更多数据");
		fragment.mPullToRefreshListView.onRefreshComplete();
		fragment.mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
	}
}
