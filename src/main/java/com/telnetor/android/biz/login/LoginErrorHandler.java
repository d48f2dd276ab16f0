/*
 * Volley error callback for LoginsActivity requests. It logs the error and shows its string form
 * in a toast, with no retry and no change of state.
 */
package com.telnetor.android.biz.login;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;

class LoginErrorHandler implements Response.ErrorListener {
    final LoginsActivity activity;

    LoginErrorHandler(LoginsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.info("===volleyError===" + error);
        ViewUtils.showToast(activity.mContext, "===" + error);
    }
}
