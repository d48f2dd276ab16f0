/*
 * Only logs a failed user info request for the second user center screen; nothing is shown to the
 * user and the held user info stays unchanged.
 */
package com.telnetor.android.biz.my;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telnetor.android.util.Logger;

class UserInfoErrorListener implements Response.ErrorListener {
    final UserCenterActivity2 activity;

    UserInfoErrorListener(UserCenterActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Logger.info("===volleyError===" + volleyError);
    }
}
