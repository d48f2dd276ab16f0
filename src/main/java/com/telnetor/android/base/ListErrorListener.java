/*
 * Volley error callback for BaseListActivity. It clears the activity's volleyRequest, then
 * forwards the error to httpError.
 */
package com.telnetor.android.base;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ListErrorListener implements Response.ErrorListener {
    final BaseListActivity activity;

    ListErrorListener(BaseListActivity baseActivity) {
        activity = baseActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.volleyRequest = null;
        activity.httpError(error);
    }
}
