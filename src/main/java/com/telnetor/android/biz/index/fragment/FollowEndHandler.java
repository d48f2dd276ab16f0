/*
 * Runs when IndexFollowFragment signals that no page is left. It shows a toast, stops the refresh
 * spinner and limits the list to pull-from-start, so pulling up loads nothing more until a refresh
 * sets BOTH again.
 */
package com.telnetor.android.biz.index.fragment;

import android.os.Handler;
import android.os.Message;

import com.telnetor.android.util.ViewUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class FollowEndHandler extends Handler {
	final IndexFollowFragment fragment;

	FollowEndHandler(IndexFollowFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		ViewUtils.showToast(fragment.activity, "没有更多关注动态");
		fragment.mPullToRefreshListView.onRefreshComplete();
		fragment.mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
	}
}
