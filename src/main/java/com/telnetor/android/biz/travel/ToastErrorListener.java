/*
 * Error listener that resets the activity's pending request state and shows a request-failed
 * toast.
 */
package com.telnetor.android.biz.travel;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ToastErrorListener implements Response.ErrorListener {
    final OldTravelDetailActivity activity;

    ToastErrorListener(OldTravelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Sends message 1 to the activity's handler and sets request to null before the toast. The
        // duration 0 is Toast.LENGTH_SHORT.
        this.activity.handler.sendEmptyMessage(1);
        this.activity.request = null;
        Toast.makeText(this.activity, "请求失败", 0).show();
    }
}
