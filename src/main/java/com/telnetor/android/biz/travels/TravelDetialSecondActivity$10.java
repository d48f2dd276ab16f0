package com.telnetor.android.biz.travels;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;

class TravelDetialSecondActivity$10 implements Response.ErrorListener
{
	final TravelDetialSecondActivity activity;

	TravelDetialSecondActivity$10(TravelDetialSecondActivity activity)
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
