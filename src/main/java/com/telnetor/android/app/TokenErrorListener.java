/*
 * When a token request fails, it logs the error and still loads the current page with
 * loadCurrentUrl(false), as the non-200 path of TokenResponseListener does.
 */
package com.telnetor.android.app;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telnetor.android.util.Logger;

class TokenErrorListener implements Response.ErrorListener {

    final CBKWebViewActivity activity;

    TokenErrorListener(CBKWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Logger.info("===volleyError===" + volleyError);
        activity.loadCurrentUrl(false);
    }
}
