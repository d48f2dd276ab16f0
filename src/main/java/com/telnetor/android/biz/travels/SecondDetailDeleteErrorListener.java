/*
 * Handles a failed delete request. It posts message 1 to the activity's handler to close the
 * loading view, clears the pending request reference and shows a toast.
 */
package com.telnetor.android.biz.travels;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telnetor.android.util.ViewUtils;

class SecondDetailDeleteErrorListener implements Response.ErrorListener
{
	final TravelDetialSecondActivity activity;

	SecondDetailDeleteErrorListener(TravelDetialSecondActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError volleyError)
	{
		// Message 1 only dismisses the loading view. isFavor and the icon stay as they were.
		activity.handler.sendEmptyMessage(1);
		activity.request = null;
		ViewUtils.showToast(activity.mContext, "收藏失败");
	}
}
