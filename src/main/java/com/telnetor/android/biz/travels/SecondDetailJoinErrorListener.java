/*
 * Error path of the join request. It logs the VolleyError and shows the same join-failed toast for
 * every kind of error, with no other state change.
 */
package com.telnetor.android.biz.travels;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;

class SecondDetailJoinErrorListener implements Response.ErrorListener
{
	final TravelDetialSecondActivity activity;

	SecondDetailJoinErrorListener(TravelDetialSecondActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError volleyError)
	{
		Logger.info("===volleyError===" + volleyError);
		ViewUtils.showToast(activity.mContext, "加入失败");
	}
}
