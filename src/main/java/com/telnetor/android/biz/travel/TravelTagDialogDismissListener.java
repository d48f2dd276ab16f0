/*
 * Button handler for the dialog TravelAddPlaceClickListener shows when no tag is selected. It only
 * dismisses that dialog and never calls back into that listener.
 */
package com.telnetor.android.biz.travel;

import android.content.DialogInterface;

class TravelTagDialogDismissListener implements android.content.DialogInterface.OnClickListener {

	private final TravelAddPlaceClickListener addPlaceListener;

	TravelTagDialogDismissListener(TravelAddPlaceClickListener addPlaceClickListener) {
		this.addPlaceListener = addPlaceClickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
