/*
 * String request for the old user center that builds its form parameters from the activity's
 * fields when Volley asks for them. The author name is added only when it is non-empty. start and
 * limit are always sent from the activity's paging fields, for example start 0 and limit 10.
 */
package com.telnetor.android.biz.my;

import android.text.TextUtils;

import com.android.volley.Response;
import com.telnetor.android.net.ApiStringRequest;

import java.util.HashMap;
import java.util.Map;

final class OldUserCenterRequest extends ApiStringRequest {

	OldUserCenterRequest(OldUserCenterActivity activity, int method, String url,
			Response.Listener<String> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		this.activity = activity;
	}

	@Override
	protected Map<String, String> getParams() {
		Map<String, String> params = new HashMap<String, String>();
		if (!TextUtils.isEmpty(activity.authorName)) {
			params.put("authorName", activity.authorName);
		}
		params.put("start", "" + activity.start);
		params.put("limit", "" + activity.pageSize);
		return params;
	}

	final OldUserCenterActivity activity;
}
