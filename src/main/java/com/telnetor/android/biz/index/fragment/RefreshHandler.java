/*
 * Every message ends the pull-to-refresh state on IndexTravelFragment's list. What the message
 * carries is ignored.
 */
package com.telnetor.android.biz.index.fragment;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
	private final IndexTravelFragment indexTravelFragment;

	RefreshHandler(IndexTravelFragment indexTravelFragment) {
		this.indexTravelFragment = indexTravelFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		indexTravelFragment.mPullToRefreshListView.onRefreshComplete();
	}
}
