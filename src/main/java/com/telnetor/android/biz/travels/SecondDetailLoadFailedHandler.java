/*
 * Handler that switches the detail screen to its load-failed view. Posting any message triggers
 * the switch on the looper of the thread that built the handler.
 */
package com.telnetor.android.biz.travels;

import android.os.Handler;
import android.os.Message;

class SecondDetailLoadFailedHandler extends Handler {
	final TravelDetialSecondActivity activity;

	SecondDetailLoadFailedHandler(TravelDetialSecondActivity travelDetialSecondActivity) {
		super();
		activity = travelDetialSecondActivity;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		// Any message switches the screen to the load-failed view. The message contents are
		// ignored.
		activity.showOnlyView(activity.v_loadfailed);
	}

}
