/*
 * Shows a toast when the delete-travel request fails.
 */
package com.telnetor.android.biz.travel;

import com.android.volley.VolleyError;
import com.telnetor.android.net.GsonRequest;
import com.telnetor.android.net.ApiError;
import com.telnetor.android.util.ViewUtils;

class DeleteErrorListener implements GsonRequest.ErrorCallback {
    final OldTravelDetailActivity activity;

    DeleteErrorListener(OldTravelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(VolleyError volleyError) {
        // The error is cast to ApiError without a type check. A non-200 code shows the server's
        // own message, and a code of 200 shows the fixed delete-failed text instead.
        if (((ApiError) volleyError).getCode() != 200) {
            ViewUtils.showToast(this.activity, volleyError.getMessage());
        } else {
            ViewUtils.showToast(this.activity, "删除失败");
        }
    }
}
