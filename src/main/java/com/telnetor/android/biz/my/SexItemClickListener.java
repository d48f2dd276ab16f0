/*
 * Handles a tap in the sex choice dialog of MyKidsActivity. The chosen option's title is written
 * both to the selected label and to the selected child, and then the dialog is closed.
 */
package com.telnetor.android.biz.my;

import android.view.View;
import android.widget.AdapterView;

import com.telnetor.android.util.Logger;

class SexItemClickListener implements AdapterView.OnItemClickListener {
	final MyKidsActivity	activity;

	SexItemClickListener(MyKidsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Logger.info("====position===" + position);
		Logger.info("======sexs===" + activity.sexOptions.get(position).title);
		Logger.info("=====sexView==" + activity. selectedSexView);
		Logger.info("=====child1==" + activity. selectedChild);
		// Both targets must be set. Otherwise only the dialog closes and no child is changed.
		if (activity. selectedChild != null && activity.selectedSexView != null) {
			activity.selectedSexView.setText("" + activity.sexOptions.get(position).title);
			activity.selectedChild.sex = activity.sexOptions.get(position).title;
		}
		activity.sexDialog.dismiss();
	}
}
