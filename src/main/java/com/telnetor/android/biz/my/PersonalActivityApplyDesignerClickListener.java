/*
 * Handles the apply-designer button in the personal page's dialog. It dismisses the dialog first
 * and then opens the apply-designer screen through a VIEW intent on the app's custom URI.
 */
package com.telnetor.android.biz.my;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class PersonalActivityApplyDesignerClickListener implements android.view.View.OnClickListener {
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://applyDesigner")));
	}
	
	PersonalActivityApplyDesignerClickListener(PersonalActivity.ApplyDialog dialog, PersonalActivity activity) {
		this.dialog = dialog;
		this.activity = activity;
	}

	final PersonalActivity.ApplyDialog dialog;
	final PersonalActivity activity;
}
