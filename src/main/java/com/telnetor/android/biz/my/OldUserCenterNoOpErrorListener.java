/*
 * Volley error listener for the old user center that ignores every failure; it stores the activity
 * reference but never reads it.
 */
package com.telnetor.android.biz.my;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class OldUserCenterNoOpErrorListener implements Response.ErrorListener {
	OldUserCenterNoOpErrorListener(OldUserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {

	}

	final OldUserCenterActivity activity;
}
