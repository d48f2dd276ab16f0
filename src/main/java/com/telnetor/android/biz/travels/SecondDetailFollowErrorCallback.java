/*
 * Error path of the follow request. It picks a toast from the kind of VolleyError and always
 * re-enables the follow button passed in at construction.
 */
package com.telnetor.android.biz.travels;

import android.widget.Button;

import com.android.volley.VolleyError;
import com.telnetor.android.net.ApiError;
import com.telnetor.android.net.GsonRequest;
import com.telnetor.android.util.ViewUtils;

class SecondDetailFollowErrorCallback implements GsonRequest.ErrorCallback
{
	final TravelDetialSecondActivity activity;
	final Button button;

	SecondDetailFollowErrorCallback(TravelDetialSecondActivity activity, Button button)
	{
		this.activity = activity;
		this.button = button;
	}

	@Override
	public void onError(VolleyError error)
	{
		// An ApiError with code 200 shows no toast. Other API codes show the server message, and
		// other failures show a network toast.
		if (error instanceof ApiError)
		{
			// The cast runs only after the instanceof check. For example, code 500 toasts
			// getMessage(), while code 200 shows nothing.
			if (((ApiError) error).getCode() != 200)
			{
				ViewUtils.showToast(activity.mContext, error.getMessage());
			}
		} else
		{
			// Any non-ApiError failure, such as a timeout, gets the fixed network-error toast.
			ViewUtils.showToast(activity.mContext, "网络错误");
		}
		// Re-enabled on every error path, as in the success listener.
		button.setEnabled(true);
	}

}
