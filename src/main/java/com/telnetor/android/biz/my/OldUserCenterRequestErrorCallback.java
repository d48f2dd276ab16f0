/*
 * Reports a failed request on the old user center. An API error other than code 200 shows the
 * server message, and any other failure shows a fixed network-error toast. In every case the
 * follow button is re-enabled.
 */
package com.telnetor.android.biz.my;

import com.android.volley.VolleyError;
import com.telnetor.android.net.ApiError;
import com.telnetor.android.net.GsonRequest;
import com.telnetor.android.util.ViewUtils;

final class OldUserCenterRequestErrorCallback implements GsonRequest.ErrorCallback {

	OldUserCenterRequestErrorCallback(OldUserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(VolleyError error) {
		if (error instanceof ApiError) {
			if (((ApiError) error).getCode() != 200) {
				ViewUtils.showToast(activity, error.getMessage());
			}
		} else {
			ViewUtils.showToast(activity, "网络错误");
		}
		activity.followButton.setEnabled(true);
	}

	final OldUserCenterActivity activity;
}
