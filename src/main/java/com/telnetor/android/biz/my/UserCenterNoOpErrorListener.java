/*
 * Error callback for UserCenterActivity requests: failures are dropped, and the activity reference
 * is kept but never read.
 */
package com.telnetor.android.biz.my;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Volley errors that reach this listener cause no message and no state change.
 */
class UserCenterNoOpErrorListener implements Response.ErrorListener {
    final UserCenterActivity activity;

    UserCenterNoOpErrorListener(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
