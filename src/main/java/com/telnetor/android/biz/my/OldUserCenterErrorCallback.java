/*
 * Handles a failed request on the old user center by clearing the in-flight request, hiding the
 * loading view and then choosing a toast. An API error with code 200 stays silent, other API codes
 * show the server message, and a non-API failure shows a fixed network-error text.
 */
package com.telnetor.android.biz.my;

import com.android.volley.VolleyError;
import com.telnetor.android.net.ApiError;
import com.telnetor.android.net.GsonRequest;
import com.telnetor.android.util.ViewUtils;

final class OldUserCenterErrorCallback implements GsonRequest.ErrorCallback {

	OldUserCenterErrorCallback(OldUserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(VolleyError error) {
		activity.request = null;
		activity.loadingView().dismiss();
		if (error instanceof ApiError) {
			if (((ApiError) error).getCode() != 200) {
				ViewUtils.showToast(activity, error.getMessage());
			}
		} else {
			ViewUtils.showToast(activity, "网络错误");
		}
	}

	final OldUserCenterActivity activity;
}
