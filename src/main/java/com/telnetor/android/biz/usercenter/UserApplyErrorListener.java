/*
 * Volley error listener for the apply screen that only logs the error. Unlike
 * UserApplySubmitErrorListener, it leaves the activity's request, layout and loading view
 * untouched.
 */
package com.telnetor.android.biz.usercenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telnetor.android.util.Logger;

class UserApplyErrorListener implements Response.ErrorListener {
    private final UserApplyActivity activity;

    UserApplyErrorListener(final UserApplyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Logger.info("===volleyError===" + volleyError);
    }
}
