/*
 * Volley string request for dish recommendations that sends one shop id as form parameters through
 * getParams.
 */
package com.telnetor.android.biz.travel;

import com.android.volley.Response;
import com.telnetor.android.net.ApiStringRequest;

import java.util.HashMap;
import java.util.Map;

class RecommendRequest extends ApiStringRequest {
    final RecommendActivity activity;
    final String shopId;

    RecommendRequest(RecommendActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String shopId) {
        super(method, url, listener, errorListener);
        this.activity = activity;
        this.shopId = shopId;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        // The loop runs once with i = 0, so the map holds the single array-style key "shopIds[0]"
        // mapped to shopId.
        for (int i = 0; i < 1; i++) {
            params.put("shopIds[" + i + "]", shopId);
        }
        return params;
    }
}
