/*
 * Error callback for the logout push-unregister request. It only logs the VolleyError, and logout
 * has already gone ahead by then, because the click handler calls it right after sending the
 * request.
 */
package com.telnetor.android.biz.setting;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telnetor.android.util.Logger;

class SettingErrorListener implements Response.ErrorListener {
    final SettingActivity activity;

    SettingErrorListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.info("===volleyError===" + error);
    }
}
