/*
 * Click handler for a travel's share button: it logs a "report_share" event on the activity and
 * then asks the activity to share the travel's shareModel.
 */
package com.telnetor.android.biz.travels;

import android.view.View;

import com.telnetor.android.biz.travels.bean.TravelEntity;

/**
 * Share button listener bound to one travel.
 */
class SecondDetailTravelShareClickListener implements View.OnClickListener {
	final TravelDetialSecondActivity activity;
	/**
	 * Captured once; the share model is read from it on every click.
	 */
	final TravelEntity travel;

	SecondDetailTravelShareClickListener(TravelDetialSecondActivity travelDetialSecondActivity, TravelEntity travelentity) {
		activity = travelDetialSecondActivity;
		travel = travelentity;
	}

	@Override
	public void onClick(View view) {
		activity.uMengOnEvent("report_share");
		// Shares the travel captured at construction. SecondDetailShareClickListener reads activity.travel at click time
		// instead.
		activity.share(travel.shareModel);
	}

}
