package com.telnetor.android.biz.travels;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class SecondDetailTravelAuthorClickListener implements View.OnClickListener {
	final TravelDetialSecondActivity.TravelDetialAdapter adapter;

	SecondDetailTravelAuthorClickListener(TravelDetialSecondActivity.TravelDetialAdapter travelDetialAdapter) {
		adapter = travelDetialAdapter;
	}

	@Override
	public void onClick(View view) {
		adapter.uMengOnEvent("report_user");
		// Always links to the travel's own author, unlike SecondDetailRecommendAuthorClickListener and SecondDetailRecommendAuthorClickListener2, which use a name fixed at
		// construction.
		String url = String.format("telnetor://authorInfo?authorName=%s", adapter.activity.travel.authorName);
		adapter.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
	}

}
