package com.telnetor.android.biz.travels;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class SecondDetailRecommendAuthorClickListener implements
		View.OnClickListener {
	final TravelDetialSecondActivity.TravelDetialAdapter adapter;

	/**
	 * Set once in the constructor, so this listener keeps pointing at that same author.
	 */
	final String commAuthorName1;

	SecondDetailRecommendAuthorClickListener(TravelDetialSecondActivity.TravelDetialAdapter travelDetialAdapter, String authorName) {
		adapter = travelDetialAdapter;
		commAuthorName1 = authorName;
	}

	@Override
	public void onClick(View view) {
		adapter.uMengOnEvent("report_user");
		String url = String.format("telnetor://authorInfo?authorName=%s", commAuthorName1);
		adapter.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
	}

}
