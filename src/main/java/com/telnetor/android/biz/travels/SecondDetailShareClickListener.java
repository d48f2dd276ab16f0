/*
 * Click handler for the share button. It logs report_share, then passes the current travel's share
 * model to the activity's share method.
 */
package com.telnetor.android.biz.travels;

import android.view.View;

class SecondDetailShareClickListener implements View.OnClickListener {
	final TravelDetialSecondActivity activity;

	SecondDetailShareClickListener(TravelDetialSecondActivity travelDetialSecondActivity) {
		activity = travelDetialSecondActivity;
	}

	@Override
	public void onClick(View v) {
		activity.uMengOnEvent("report_share");
		// Reads activity.travel when clicked, so it shares whichever travel is current then.
		activity.share(activity.travel.shareModel);
	}

}
