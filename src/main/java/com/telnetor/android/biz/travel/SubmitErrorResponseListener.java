/*
 * On a Volley error, logs it, re-enables the delete button so the action can be retried, and
 * toasts the error message. The "" prefix keeps the argument a String even when getMessage is
 * null.
 */
package com.telnetor.android.biz.travel;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;

class SubmitErrorResponseListener implements Response.ErrorListener {
    final AddPlaceActivity activity;

    SubmitErrorResponseListener(AddPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.info("====error===" + error);
        activity.deleteButton.setEnabled(true);
        ViewUtils.showToast(activity, "" + error.getMessage());
    }
}
