package com.telnetor.android.biz.travels;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class SecondDetailEditClickListener implements View.OnClickListener {

	final TravelDetialSecondActivity activity;

	SecondDetailEditClickListener(TravelDetialSecondActivity travelDetialSecondActivity) {
		activity = travelDetialSecondActivity;
	}

	@Override
	public void onClick(View view) {
		activity.uMengOnEvent("report_edit");
		Intent intent = new Intent(
				"android.intent.action.VIEW",
				Uri.parse("telnetor://addtravel"));
		intent.putExtra("travel", activity.editTravel);
		// activity.travel must be loaded, since its id is read here at click time.
		intent.putExtra("travelId", activity.travel.id);
		intent.putExtra("source", "edit");
		// Request code 17 tags the edit screen's result on return. Keep it in step with the
		// activity's result handling.
		activity.startActivityForResult(intent, 17);
	}

}
