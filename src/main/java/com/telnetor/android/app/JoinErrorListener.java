/*
 * Volley error callback for the group join request. It logs the VolleyError and shows a "join
 * failed" toast; it does not retry and does not change the activity's state.
 */
package com.telnetor.android.app;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;

class JoinErrorListener implements Response.ErrorListener {

    final CBKWebViewActivity activity;

    JoinErrorListener(CBKWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Logger.info("===volleyError===" + volleyError);
        ViewUtils.showToast(activity, "加入失败");
    }

}
