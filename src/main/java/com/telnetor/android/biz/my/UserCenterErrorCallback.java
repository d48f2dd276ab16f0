/*
 * On a failed request, clears the in-flight request and switches the user center to show only its
 * failed layout.
 */
package com.telnetor.android.biz.my;

import com.android.volley.VolleyError;
import com.telnetor.android.net.GsonRequest;

final class UserCenterErrorCallback implements GsonRequest.ErrorCallback {

	UserCenterErrorCallback(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(VolleyError error) {
		activity.request = null;
		activity.showOnly(activity.failedLayout);
	}

	final UserCenterActivity activity;
}
