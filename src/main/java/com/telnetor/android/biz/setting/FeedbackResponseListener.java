/*
 * Success callback for the feedback POST: it parses the body into a ResponseEntity with Gson,
 * shows a toast chosen by the response code, then sends message 0 so the handler dismisses the
 * loading view and closes the screen.
 */
package com.telnetor.android.biz.setting;

import android.widget.Toast;

import com.android.volley.Response;
import com.telnetor.android.biz.model.ResponseEntity;

class FeedbackResponseListener implements Response.Listener {
    final FeedbackActivity activity;

    FeedbackResponseListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(String response) {
        // Code 200 shows the thank-you toast. Any other code shows the server's message, and an
        // empty body shows nothing.
        ResponseEntity responseEntity = activity.gson.fromJson(response, new FeedbackResponseType(this).getType());
        if (responseEntity != null && responseEntity.code == 200) {
            Toast.makeText(activity, "您的反馈我们已收到，将尽快处理并联系你", Toast.LENGTH_SHORT).show();
        } else if (responseEntity != null) {
            Toast.makeText(activity, responseEntity.message, Toast.LENGTH_SHORT).show();
        }

        // This runs for any response Volley counts as a success, including one with a non-200
        // code, so the screen closes in each such case.
        activity.handler.sendEmptyMessage(0);
        activity.submitRequest = null;
    }

    @Override
    public void onResponse(Object response) {
        this.handleResponse((String) response);
    }
}
