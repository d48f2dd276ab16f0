/*
 * When the modify request fails, dismisses the activity's loading view so no progress indicator
 * stays on screen, and sets activity.request to null.
 */
package com.telnetor.android.biz.usercenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class UserInfoModifyErrorListener implements Response.ErrorListener {

    final UserInfoModifyActivity activity;

    UserInfoModifyErrorListener(UserInfoModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.loadingView().dismiss();
        activity.request = null;
    }
}
