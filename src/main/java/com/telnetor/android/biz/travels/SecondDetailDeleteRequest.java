/*
 * Form request for the delete call. Volley asks getParams for the body, which carries the loaded
 * travel's id and a type flag taken from isFavor, built the same way as the collect request.
 */
package com.telnetor.android.biz.travels;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.telnetor.android.net.ApiStringRequest;

import java.util.HashMap;
import java.util.Map;

class SecondDetailDeleteRequest extends ApiStringRequest
{
	final TravelDetialSecondActivity activity;

	SecondDetailDeleteRequest(TravelDetialSecondActivity activity, int method, String url, Response.Listener listener,
			Response.ErrorListener errorListener)
	{
		super(method, url, listener, errorListener);
		this.activity = activity;
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError
	{
		// Built when Volley writes the body, so type reflects isFavor at that moment: "1" when
		// favored, "0" otherwise.
		Map<String, String> params = new HashMap<String, String>();
		// activity.travel must be set before Volley builds the body, or this line throws a
		// NullPointerException.
		params.put("travelId", activity.travel.id);
		params.put("type", activity.isFavor ? "1" : "0");
		return params;
	}

}
