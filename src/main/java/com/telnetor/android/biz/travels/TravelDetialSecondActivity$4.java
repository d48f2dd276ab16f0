package com.telnetor.android.biz.travels;

import android.view.View;

import com.telnetor.android.biz.travels.bean.TravelEntity;

/**
 * Share button listener bound to one travel.
 */
class TravelDetialSecondActivity$4 implements View.OnClickListener {
	final TravelDetialSecondActivity activity;
	final TravelEntity travel;

	TravelDetialSecondActivity$4(TravelDetialSecondActivity travelDetialSecondActivity, TravelEntity travelentity) {
		activity = travelDetialSecondActivity;
		travel = travelentity;
	}

	@Override
	public void onClick(View view) {
		activity.uMengOnEvent("report_share");
		// Shares the travel captured at construction. $7 reads activity.travel at click time
		// instead.
		activity.share(travel.shareModel);
	}

}
