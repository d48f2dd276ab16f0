/*
 * Click handler for the collect button. It logs an analytics event, then hands off to the
 * activity's collectTravel, which starts the collect request.
 */
package com.telnetor.android.biz.travels;

import android.view.View;

class SecondDetailCollectClickListener implements View.OnClickListener
{
	final TravelDetialSecondActivity activity;

	SecondDetailCollectClickListener(TravelDetialSecondActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// The collect event is counted before the request starts, so every tap is recorded.
		activity.uMengOnEvent("report_collect");
		activity.collectTravel();
	}

}
