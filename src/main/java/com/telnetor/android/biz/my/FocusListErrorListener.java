/*
 * Handles a failed focus list request. It resets the activity's request and list indicators, rolls
 * back the page offset after a failed load-more, and then picks a toast by error kind.
 */
package com.telnetor.android.biz.my;

import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.telnetor.android.net.ApiError;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;

class FocusListErrorListener implements Response.ErrorListener {
    final FocusListActivity activity;

    FocusListErrorListener(FocusListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Clears the request, stops both list indicators and hides loading before choosing which
        // message to show.
        activity.request = null;
        activity.handler.sendEmptyMessage(0);
        // A failed next page is asked for again from the same offset.
        if (activity.isLoadMore) {
            // With a limit of 10, a start of 20 becomes 10.
            activity.start -= activity.limit;
        }
        activity.loadingView().dismiss();
        Logger.info("===error==" + error);
        if (error instanceof ApiError) {
            Logger.info("====((InvalidCodeError) error).getCode()=="
                    + ((ApiError) error).getCode());
            // Code 201 and every other non-200 code show the error's own message in the same way;
            // an ApiError with code 200 shows nothing.
            if (((ApiError) error).getCode() == 201) {

                activity.showToast(error.getMessage());
            } else if (((ApiError) error).getCode() != 200) {

                activity.showToast(error.getMessage());
            }
        } else if (error instanceof TimeoutError) {
            ViewUtils.showToast(activity, "请求超时,请检查网络是否打开");
        } else {
            ViewUtils.showToast(activity, "请求错误,请重新打开");
        }
    }
}
