/*
 * Handles the delete reply. A code-200 reply toasts success, broadcasts the updateUserProfile
 * action and closes the screen. Any other code toasts failure and clears the pending request.
 */
package com.telnetor.android.biz.travels;

import android.content.Intent;

import com.android.volley.Response;
import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.util.ViewUtils;

class SecondDetailDeleteResponseListener implements Response.Listener<String>
{
	final TravelDetialSecondActivity activity;

	SecondDetailDeleteResponseListener(TravelDetialSecondActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onResponse(String result)
	{
		// Parsed as a raw ResponseEntity, because only code is read.
		ResponseEntity entity = activity.gson.fromJson(result, ResponseEntity.class);
		if (entity.code == 200)
		{
			// On success the activity finishes after sending the updateUserProfile broadcast.
			// request is cleared only on the failure path.
			activity.isFavor = !activity.isFavor;
			ViewUtils.showToast(activity.mContext, "删除成功");
			// The broadcast is sent while the activity is still running, before finish() is
			// called.
			activity.sendBroadcast(new Intent("com.telnetor.android.updateUserProfile"));
			activity.finish();

		} else
		{
			ViewUtils.showToast(activity.mContext, "删除失败");
			activity.request = null;
		}
	}
}
