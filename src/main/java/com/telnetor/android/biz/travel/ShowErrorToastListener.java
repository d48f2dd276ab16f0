/*
 * Error callback that shows the VolleyError's message as a toast; the message can be null when the
 * error carries none.
 */
package com.telnetor.android.biz.travel;

import com.android.volley.VolleyError;
import com.telnetor.android.net.GsonRequest;

class ShowErrorToastListener implements GsonRequest.ErrorCallback {
    final EditTravelActivity activity;

    ShowErrorToastListener(EditTravelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(VolleyError error) {
        activity.showToast(error.getMessage());
    }
}
