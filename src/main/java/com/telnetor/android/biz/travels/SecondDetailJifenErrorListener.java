/*
 * Error path of the jifen request. It picks a toast from the VolleyError and changes no other
 * state.
 */
package com.telnetor.android.biz.travels;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telnetor.android.net.ApiError;
import com.telnetor.android.util.ViewUtils;

class SecondDetailJifenErrorListener implements Response.ErrorListener
{
	final TravelDetialSecondActivity activity;

	SecondDetailJifenErrorListener(TravelDetialSecondActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError volleyError)
	{
		if (volleyError instanceof ApiError)
		{
			// The cast runs only after the instanceof check. For example, an ApiError with code
			// 403 toasts its message, while code 200 shows nothing.
			if (((ApiError) volleyError).getCode() != 200)
			{
				ViewUtils.showToast(activity.mContext, volleyError.getMessage());
			}
		} else
		{
			ViewUtils.showToast(activity.mContext, "网络错误");
		}

	}

}
