/*
 * On each click, sends "upload_tag" with the tag and then flips the view's selected state, which
 * is the state that tracks whether the tag is chosen. A null tag is sent as the text "null",
 * because it is joined to an empty string.
 */
package com.telnetor.android.biz.travel;

import android.view.View;

import java.util.HashMap;

class TravelTagClickListener implements android.view.View.OnClickListener {

	private final EditTravelActivity activity;
	private final String tag;

	TravelTagClickListener(EditTravelActivity editTravelActivity, String tag) {
		this.activity = editTravelActivity;
		this.tag = tag;
	}

	@Override
	public void onClick(View v) {
		HashMap<String, String> event = new HashMap<String, String>();
		event.put("tag", ""+tag);
		activity.uMengOnEvent("upload_tag", event);
		v.setSelected(!v.isSelected());
	}

}
