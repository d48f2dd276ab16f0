/*
 * Volley string request that sends the favorite toggle for the current shop. Parameters are read
 * from activity.shopInfo when Volley asks for them, so type reflects isFavor before the toggle:
 * "1" if already favored, "0" otherwise. FavorResponseListener flips isFavor only after a code 200
 * reply.
 */
package com.telnetor.android.biz.business;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.telnetor.android.net.ApiStringRequest;

import java.util.HashMap;
import java.util.Map;

// 收藏和取消收藏的请求
class FavorRequest extends ApiStringRequest {
    final ShopDetailActivity activity;

    FavorRequest(ShopDetailActivity activity, int method, String url, Response.Listener<String> listener,
                 Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("shopId", activity.shopInfo.shopId);
        params.put("type", activity.shopInfo.isFavor ? "1" : "0");
        return params;
    }

}
