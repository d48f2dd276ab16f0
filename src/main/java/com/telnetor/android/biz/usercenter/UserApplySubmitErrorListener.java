/*
 * Runs when a submit request fails. It clears the activity's pending request, enables the content
 * layout again and dismisses the loading view, so the form can be sent again.
 */
package com.telnetor.android.biz.usercenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class UserApplySubmitErrorListener implements Response.ErrorListener {
    private final UserApplyActivity activity;

    UserApplySubmitErrorListener(final UserApplyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        activity.request = null;
        activity.contentLayout.setEnabled(true);
        activity.loadingView().dismiss();
    }
}
