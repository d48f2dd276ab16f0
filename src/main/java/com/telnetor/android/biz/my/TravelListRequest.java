/*
 * Builds the form parameters for a paged travel-list request. They are the logged-in user's
 * nickname as author, plus the activity's current start offset and page size.
 */
package com.telnetor.android.biz.my;

import com.android.volley.Response;
import com.telnetor.android.app.CBKApplication;
import com.telnetor.android.net.ApiStringRequest;

import java.util.HashMap;
import java.util.Map;

class TravelListRequest extends ApiStringRequest {
	final MyTravelActivity	activity;
	TravelListRequest(MyTravelActivity activity,	int method, String url,
			Response. Listener<String> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		this.activity = activity;
	}

	@Override
	protected Map<String, String> getParams() {
		// Built on each call, so the values are the activity's paging fields at the moment Volley
		// asks for the body.
		Map<String, String> params = new HashMap<String, String>();
		params.put("authorName", CBKApplication. getInstance().getChatManager().getUserInfo().nickname);
		params.put("start", activity.start + "");
		params.put("limit", activity.limit + "");
		return params;
	}
}
