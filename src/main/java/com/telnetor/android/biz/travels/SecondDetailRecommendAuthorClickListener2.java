package com.telnetor.android.biz.travels;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class SecondDetailRecommendAuthorClickListener2 implements
		View.OnClickListener {
	final TravelDetialSecondActivity.TravelDetialAdapter adapter;	
	/**
	 * Author name fixed at construction, so the URL is built from the same name on every click.
	 */
	final String commAuthorName2;

	SecondDetailRecommendAuthorClickListener2(TravelDetialSecondActivity.TravelDetialAdapter travelDetialAdapter, String authorName) {
		adapter = travelDetialAdapter;
		commAuthorName2 = authorName;
	}

	@Override
	public void onClick(View view) {
		// Same event name as the travel author link, so these clicks are counted together with it.
		adapter.uMengOnEvent("report_user");
		String url = String.format("telnetor://authorInfo?authorName=%s",
				commAuthorName2);
		adapter.activity
				.startActivity(new Intent("android.intent.action.VIEW",
						Uri.parse(url)));
	}

}
