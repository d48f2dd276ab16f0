/*
 * Shows Volley errors as toasts. An ApiError shows its own message unless its code is 200, in
 * which case nothing is shown. Any other error shows a generic network-error text.
 */
package com.telnetor.android.app;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telnetor.android.net.ApiError;
import com.telnetor.android.util.ViewUtils;

class WebErrorListener implements Response.ErrorListener {
    final CBKWebViewActivity activity;

    WebErrorListener(CBKWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if (volleyError instanceof ApiError) {
            ApiError error = (ApiError) volleyError;
            if (error.getCode() != 200) {
                ViewUtils.showToast(activity, volleyError.getMessage());
            }
        } else {
            ViewUtils.showToast(activity, "网络错误");
        }

    }
}
