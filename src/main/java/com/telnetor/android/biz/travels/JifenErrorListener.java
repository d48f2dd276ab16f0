/*
 * Turns failures of the jifen request into toasts. An ApiError shows its own message unless its
 * code is 200, in which case nothing is shown. Any other VolleyError shows a generic network-error
 * toast.
 */
package com.telnetor.android.biz.travels;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telnetor.android.net.ApiError;
import com.telnetor.android.util.ViewUtils;

class JifenErrorListener implements Response.ErrorListener {
    final TravelDetailActivity activity;

    JifenErrorListener(TravelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if (volleyError instanceof ApiError) {
            if (((ApiError) volleyError).getCode() != 200) {
                ViewUtils.showToast(this.activity.mContext, volleyError.getMessage());
                return;
            }
            return;
        }
        ViewUtils.showToast(this.activity.mContext, "网络错误");
    }
}
