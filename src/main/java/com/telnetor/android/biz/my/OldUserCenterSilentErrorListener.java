/*
 * Volley error listener for the old user center that drops every error and shows nothing; the
 * stored activity is not used.
 */
package com.telnetor.android.biz.my;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class OldUserCenterSilentErrorListener implements Response.ErrorListener {
    
    OldUserCenterSilentErrorListener(OldUserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        
    }

    final OldUserCenterActivity activity;
}
