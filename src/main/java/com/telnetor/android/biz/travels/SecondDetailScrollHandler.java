/*
 * Polls the list's scroll offset after a touch scroll starts, re-posting itself while the offset
 * keeps changing. Every reading goes to onListViewScroll, and lastScrollY is shared with the
 * activity.
 */
package com.telnetor.android.biz.travels;

import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

class SecondDetailScrollHandler extends Handler {
	final TravelDetialSecondActivity activity;

	SecondDetailScrollHandler(TravelDetialSecondActivity travelDetialSecondActivity) {
		super();
		activity = travelDetialSecondActivity;
	}

	@Override
	public void handleMessage(Message message) {
		// Reads getScrollY of the ListView itself rather than the child offset used by the scroll
		// listener.
		int scrollY = ((ListView) activity.mPullToRefreshListView.getRefreshableView()).getScrollY();
		// Keep polling until the scroll position stops changing
		if (activity.lastScrollY != scrollY) {
			// For example, lastScrollY 0 and a reading of 12 store 12 and post again. If the next
			// reading is also 12, no new message is posted and polling stops.
			activity.lastScrollY = scrollY;
			// Re-posts itself every 5 ms while the offset still moves. The loop ends on the first
			// message whose offset equals the last one seen.
			activity.scrollHandler.sendMessageDelayed(activity.scrollHandler.obtainMessage(), 5L);
		}
		// Runs on every message, including the last one, so onListViewScroll also gets the final
		// offset.
		activity.onListViewScroll(scrollY);
	}
}
