/*
 * Handles the collect reply. A code-200 reply flips isFavor and toasts the result, and any other
 * code toasts the server message. Both paths then post message 0 and clear the pending request.
 */
package com.telnetor.android.biz.travels;

import com.android.volley.Response;
import com.telnetor.android.biz.model.ResponseEntity;

class SecondDetailCollectResponseListener implements Response.Listener<String>
{
	final TravelDetialSecondActivity activity;

	SecondDetailCollectResponseListener(TravelDetialSecondActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onResponse(String result)
	{
		// Parsed as a raw ResponseEntity, because only code and message are read here and data
		// stays untyped.
		ResponseEntity entity = activity.gson.fromJson(result, ResponseEntity.class);
		if (entity.code == 200)
		{
			// Only a code-200 reply toggles isFavor, and the toast is picked from the new value.
			activity.isFavor = !activity.isFavor;

			String str = activity.isFavor ? "收藏成功" : "取消收藏";
			activity.showToast(str);

		} else
		{
			// Non-200 replies leave isFavor as it was, so message 0 redraws the icon unchanged.
			activity.showToast(entity.message);
		}
		// Message 0 dismisses the loading view and redraws the collect icon. request is cleared on
		// both reply paths.
		activity.handler.sendEmptyMessage(0);
		activity.request = null;
	}
}
