/*
 * Error path of the share callback request. It chooses a toast from the VolleyError's type and
 * code and changes no other state.
 */
package com.telnetor.android.biz.travels;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telnetor.android.net.ApiError;
import com.telnetor.android.util.ViewUtils;

class SecondDetailShareErrorListener implements Response.ErrorListener
{
	final TravelDetialSecondActivity activity;

	SecondDetailShareErrorListener(TravelDetialSecondActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError volleyError)
	{
		// An ApiError with code 200 shows no toast. Other API codes show the server message, and
		// other failures show a network toast.
		if (volleyError instanceof ApiError)
		{
			// The cast runs only after the instanceof check. For example, code 400 toasts
			// getMessage(), while code 200 shows nothing.
			if (((ApiError) volleyError).getCode() != 200)
			{
				ViewUtils.showToast(activity.mContext, volleyError.getMessage());
			}
		} else
		{
			// Failures that are not ApiError, such as a timeout, get the fixed network-error
			// toast.
			ViewUtils.showToast(activity.mContext, "网络错误");
		}
	}

}
