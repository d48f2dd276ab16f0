/*
 * Volley error listener that forwards failures to the builder's errorCallback. It unwraps an
 * ApiError arriving directly or as the cause. Without a callback the error is only logged.
 */
package com.telnetor.android.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telnetor.android.util.Logger;

class RequestErrorListener
implements Response.ErrorListener
{

	final RequestBuilder requestBuilder;

	RequestErrorListener(RequestBuilder requestbuilder)
	{
		requestBuilder = requestbuilder;
	}

	@Override
	public void onErrorResponse(VolleyError volleyerror)
	{
		Logger.info("===volleyError===" + volleyerror);
		// errorCallback is looked up at this point, not when the listener was created.
		if (volleyerror instanceof ApiError){
			if (requestBuilder.errorCallback != null) {
				requestBuilder.errorCallback.onError((ApiError)volleyerror);
			} else {
				volleyerror.getMessage();
			}



		} else if (volleyerror.getCause() instanceof ApiError) {
			if (requestBuilder.errorCallback != null) {
				requestBuilder.errorCallback.onError((ApiError) volleyerror.getCause());
			} else {
				volleyerror.getCause().getMessage();
			}


		} else if (requestBuilder.errorCallback != null) {
			requestBuilder.errorCallback.onError(volleyerror);
		}

	}
}
