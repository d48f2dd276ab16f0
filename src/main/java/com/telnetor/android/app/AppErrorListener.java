/*
 * Volley error callback for application-level requests that only logs the error, so a failed
 * request leaves application state unchanged and is not retried.
 */
package com.telnetor.android.app;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telnetor.android.util.Logger;

class AppErrorListener implements Response.ErrorListener {


    final CBKApplication application;

    AppErrorListener(CBKApplication application) {
        this.application = application;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Logger.info("===volleyError===" + volleyError);
    }
}
