/*
 * Handles a failed feedback POST: it sends message 1 so the handler dismisses the loading view
 * while the screen stays open, then clears the pending request.
 */
package com.telnetor.android.biz.setting;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class FeedbackErrorListener implements Response.ErrorListener {
    final FeedbackActivity activity;

    FeedbackErrorListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.handler.sendEmptyMessage(1);
        activity.submitRequest = null;
    }
}
