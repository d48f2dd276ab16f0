/*
 * Form request that sends the travel id and the favorite state to the server.
 */
package com.telnetor.android.biz.travel;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.telnetor.android.net.ApiStringRequest;

import java.util.HashMap;
import java.util.Map;

class TravelParamsRequest extends ApiStringRequest {
    final OldTravelDetailActivity activity;

    TravelParamsRequest(OldTravelDetailActivity activity, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = new HashMap();
        params.put("travelId", this.activity.travel.id);
        params.put("type", this.activity.favored ? "1" : "0");
        return params;
    }
}
