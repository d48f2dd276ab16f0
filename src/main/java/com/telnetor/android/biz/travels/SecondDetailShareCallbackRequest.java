/*
 * Form request that reports a completed share to the server. getParams sends the channel given at
 * construction and the callbackParams from the current travel's share model.
 */
package com.telnetor.android.biz.travels;

import android.text.TextUtils;

import com.android.volley.Response;
import com.telnetor.android.net.ApiStringRequest;
import com.telnetor.android.util.Logger;

import java.util.HashMap;
import java.util.Map;

class SecondDetailShareCallbackRequest extends ApiStringRequest
{
	final TravelDetialSecondActivity activity;
	final String type;

	SecondDetailShareCallbackRequest(TravelDetialSecondActivity activity, int method, String url, Response.Listener listener,
			Response.ErrorListener errorListener, String type)
	{
		super(method, url, listener, errorListener);
		this.activity = activity;
		// Stored per request, so each callback carries the channel it was built with.
		this.type = type;
	}

	@Override
	protected Map<String, String> getParams()
	{
		Map<String, String> params = new HashMap<String, String>();
		// type is the channel passed in when this request is built. Appending "" sends a null
		// callbackParams as the text "null" rather than a null value.
		params.put("channel", type);
		// activity.travel.shareModel must be non-null here, or this line throws.
		params.put("params", activity.travel.shareModel.callbackParams + "");
		// Logs only whether callbackParams is empty, not its value.
		Logger.info("===callbackParams====" + TextUtils.isEmpty(activity.travel.shareModel.callbackParams));
		return params;
	}
}
