/*
 * A form-parameter API request tied to the activity's current travel. getParams reads the travel
 * id and the isFavor flag when Volley builds the body, not when the request is created, so isFavor
 * must already hold the intended state by then.
 */
package com.telnetor.android.biz.travels;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.telnetor.android.net.ApiStringRequest;

import java.util.HashMap;
import java.util.Map;

class CollectRequest extends ApiStringRequest {
    final TravelDetailActivity activity;

    CollectRequest(TravelDetailActivity activity, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("travelId", this.activity.travel.id);
        // isFavor true sends type "1" and false sends "0".
        params.put("type", this.activity.isFavor ? "1" : "0");
        return params;
    }
}
