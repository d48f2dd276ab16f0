/*
 * Opens the author info screen for TravelDetialSecondActivity's travel. A tap logs the user event,
 * formats the entity's authorName into the authorInfo URI and starts it with a VIEW intent.
 */
package com.telnetor.android.biz.travels;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.telnetor.android.biz.travels.bean.TravelEntity;

class SecondDetailAuthorClickListener implements View.OnClickListener
{
	final TravelDetialSecondActivity activity;
	final TravelEntity travel;

	SecondDetailAuthorClickListener(TravelDetialSecondActivity activity, TravelEntity travel)
	{
		this.activity = activity;
		this.travel = travel;
	}

	@Override
	public void onClick(View v)
	{
		activity.uMengOnEvent("report_user");
		String format = "telnetor://authorInfo?authorName=%s";
		// authorName is read at click time from the captured entity, so a later change to that
		// field is picked up.
		String uri = String.format(format, travel.authorName);
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
	}

}
