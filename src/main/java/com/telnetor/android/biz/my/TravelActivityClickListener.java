package com.telnetor.android.biz.my;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.telnetor.android.R;

class TravelActivityClickListener implements View.OnClickListener {
	final MyTravelActivity	activity;
	TravelActivityClickListener(MyTravelActivity activity) {
		this.activity =activity;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.lfib_navigation_bar_left:
				activity.onBackPressed();
				break;
			case R.id.add_travel:
				activity.uMengOnEvent("my_travel_add");
				// Started for a result, so the activity is called back with request code 19 when
				// that screen closes.
				activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://addTravelTest")), 19);
				break;
			default:
				break;
		}
	}

}
