/*
 * Closes the old user center's message dialog when its OK button is clicked; a click from any
 * other view id falls through the switch and does nothing.
 */
package com.telnetor.android.biz.my;

import android.view.View;

import com.telnetor.android.R;

final class OldUserCenterDismissClickListener implements android.view.View.OnClickListener {
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.http_result_ok:
			activity.messageDialog.dismiss();
			break;
		}
		
	}
	
	OldUserCenterDismissClickListener(OldUserCenterActivity activity) {
		this.activity = activity;
	}

	final OldUserCenterActivity activity;
}
