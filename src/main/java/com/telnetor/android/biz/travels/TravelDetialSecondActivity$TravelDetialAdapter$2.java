package com.telnetor.android.biz.travels;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class TravelDetialSecondActivity$TravelDetialAdapter$2 implements View.OnClickListener {
	final TravelDetialSecondActivity.TravelDetialAdapter adapter;

	TravelDetialSecondActivity$TravelDetialAdapter$2(TravelDetialSecondActivity.TravelDetialAdapter travelDetialAdapter) {
		adapter = travelDetialAdapter;
	}

	@Override
	public void onClick(View view) {
		adapter.uMengOnEvent("report_user");
		// Always links to the travel's own author, unlike $4 and $6, which use a name fixed at
		// construction.
		String url = String.format("telnetor://authorInfo?authorName=%s", adapter.activity.travel.authorName);
		adapter.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
	}

}
