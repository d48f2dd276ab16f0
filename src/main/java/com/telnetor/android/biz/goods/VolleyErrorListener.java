/*
 * Error callback for the hot-tags request; it only logs the error and does not change which view
 * the activity shows.
 */
package com.telnetor.android.biz.goods;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telnetor.android.util.Logger;

class VolleyErrorListener implements Response.ErrorListener {
    final GoodsSearchActivity activity;

    VolleyErrorListener(GoodsSearchActivity goodssearchactivity) {
        activity = goodssearchactivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.info((new StringBuilder()).append("===volleyError===").append(error).toString());
    }
}
