/*
 * Click handler for the delete button. It opens a confirmation dialog through the activity and
 * passes itself as parent to the confirm and cancel listeners.
 */
package com.telnetor.android.biz.travels;

import android.view.View;

class SecondDetailDeleteClickListener implements View.OnClickListener {
	/**
	 * The confirm listener reaches the activity through this field.
	 */
	final TravelDetialSecondActivity activity;

	SecondDetailDeleteClickListener(TravelDetialSecondActivity travelDetialSecondActivity) {
		activity = travelDetialSecondActivity;
	}

	@Override
	public void onClick(View view) {
		// Nothing is deleted here. Deletion runs only from the dialog's confirm handler.
		activity.showDialog("提示", "确定要删除该体验吗？", "删除", new SecondDetailDeleteConfirmListener(this), "取消", new SecondDetailDeleteCancelListener(this));
	}
    
}
