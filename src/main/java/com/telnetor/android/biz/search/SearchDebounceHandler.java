/*
 * Handler that throttles search-as-you-type for SearchListActivity. Each message clears
 * isfirstload, then either runs getListData for non-blank input or re-posts itself until a full
 * second has passed since the last run.
 */
package com.telnetor.android.biz.search;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

class SearchDebounceHandler extends Handler {

	final SearchListActivity activity;
	/**
	 * Wall-clock time of the last run; starting at 0 makes the first message run at once.
	 */
	long lastHandleTime = 0;

	SearchDebounceHandler(SearchListActivity activity) {
		this.activity = activity;
	}

	// Runs the search at most once per second; otherwise retries shortly after.
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.isfirstload = false;
		// Example: last run at 0 ms and a message at 400 ms; it is reposted at 500, 600 and so on,
		// and the first message after 1000 ms runs.
		if (System.currentTimeMillis() - lastHandleTime > 1000) {
			lastHandleTime = System.currentTimeMillis();
			if (!TextUtils.isEmpty(activity.inputEdit.getText().toString().trim())) {
				activity.getListData();
			}
			// Drops what-0 messages still queued on the activity's handler, so one burst of typing
			// ends in a single fetch.
			activity.handler.removeMessages(0);
		} else {
			activity.handler.sendEmptyMessageDelayed(0, 100);
		}
	}

}
