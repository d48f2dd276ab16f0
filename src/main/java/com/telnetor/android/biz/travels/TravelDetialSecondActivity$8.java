package com.telnetor.android.biz.travels;

import android.os.Handler;
import android.os.Message;

class TravelDetialSecondActivity$8 extends Handler {
	final TravelDetialSecondActivity activity;

	TravelDetialSecondActivity$8(TravelDetialSecondActivity travelDetialSecondActivity) {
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
