/*
 * Volley error listener that makes the user center show only its failed layout, without clearing
 * the in-flight request.
 */
package com.telnetor.android.biz.my;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class UserCenterErrorListener implements Response.ErrorListener {

	UserCenterErrorListener(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.showOnly(activity.failedLayout);
	}

	final UserCenterActivity activity;
}
