/*
 * Turns Volley failures into toasts on the travel detail screen.
 */
package com.telnetor.android.biz.travel;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telnetor.android.net.ApiError;
import com.telnetor.android.util.ViewUtils;

class NetworkErrorListener implements Response.ErrorListener {
    final OldTravelDetailActivity activity;

    NetworkErrorListener(OldTravelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // An ApiError with code 200 shows nothing, and an ApiError with any other code shows the
        // server's message. Errors of any other type, such as timeouts, show the fixed
        // network-error text.
        if (volleyError instanceof ApiError) {
            if (((ApiError) volleyError).getCode() != 200) {
                ViewUtils.showToast(this.activity, volleyError.getMessage());
            }
            return;
        }
        ViewUtils.showToast(this.activity, "网络错误");
    }
}
