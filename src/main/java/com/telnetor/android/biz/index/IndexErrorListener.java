/*
 * Error listener for IndexActivity requests; it only logs the Volley error and changes no UI or
 * state.
 */
package com.telnetor.android.biz.index;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telnetor.android.util.Logger;

class IndexErrorListener implements Response.ErrorListener {


    final IndexActivity activity;


    IndexErrorListener(IndexActivity activity) {
        this.activity = activity;
    }

    public void onErrorResponse(VolleyError volleyError) {
        Logger.info("===volleyError===" + volleyError);
    }


}
