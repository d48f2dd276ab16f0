/*
 * Shows a toast with the limit when the grid reports that the selection is full.
 */
package com.telnetor.android.biz.photo;

import android.os.Handler;
import android.os.Message;

import com.telnetor.android.util.ViewUtils;

/**
 * Message 0 comes from the grid when a photo is tapped with maxCount already chosen.
 */
class MaxSelectHandler extends Handler {

	final ImageGridActivity activity;

	MaxSelectHandler(ImageGridActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Any other message code is ignored.
		if (msg.what == 0) {
			ViewUtils.showToast(activity, "最多选择" + activity.maxCount + "张图片");
		}
	}
}
