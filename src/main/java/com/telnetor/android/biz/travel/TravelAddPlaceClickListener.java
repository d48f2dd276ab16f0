package com.telnetor.android.biz.travel;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

class TravelAddPlaceClickListener implements android.view.View.OnClickListener {

	private final EditTravelActivity activity;

	TravelAddPlaceClickListener(EditTravelActivity editTravelActivity) {
		this.activity = editTravelActivity;
	}

	@Override
	public void onClick(View v) {
		ArrayList selectedModuleTags = activity.getSelectedModules();
		if (selectedModuleTags.isEmpty()) {
			activity.showDialog(null, "请选择一个标签", "确定", new TravelTagDialogDismissListener(this));
		} else {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://edit_place"));
			// The clicked view must carry a non-null tag, because toString is called on it here
			// and again for the event.
			intent.putExtra("tag", v.getTag().toString());
			intent.putParcelableArrayListExtra("selectedModule", selectedModuleTags);
			if(activity.travelId != null){
				intent.putExtra("travelId", activity.travelId);
			}
			HashMap<String,String> event = new HashMap<String, String>();
			event.put("tag", v.getTag().toString());
			activity.uMengOnEvent("upload_add",event);
			activity.startActivityForResult(intent, 13);
		}
	}

}
