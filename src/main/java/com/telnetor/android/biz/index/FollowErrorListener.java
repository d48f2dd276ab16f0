/*
 * Error callback for a follow request from RecommendListActivity. An ApiError with a code other
 * than 200 shows its own message as a toast, and any other VolleyError shows a fixed network-error
 * toast. In every case the button is enabled again.
 */
package com.telnetor.android.biz.index;

import android.widget.Button;

import com.android.volley.VolleyError;
import com.telnetor.android.net.ApiError;
import com.telnetor.android.net.GsonRequest;
import com.telnetor.android.util.ViewUtils;

import java.net.HttpURLConnection;

class FollowErrorListener implements GsonRequest.ErrorCallback{

    final RecommendListActivity activity;
    final Button button;

    FollowErrorListener(RecommendListActivity activity ,Button button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onError(VolleyError error) {
        if (error instanceof ApiError) {
            // Example: an ApiError carrying code 200 shows no toast, but the button is still
            // re-enabled below.
            if (((ApiError)error).getCode() != HttpURLConnection.HTTP_OK) {
                ViewUtils.showToast(activity.mContext, error.getMessage());
            }
        } else {
            ViewUtils.showToast(activity.mContext, "网络错误");
        }
        // Sits outside both branches, so the button becomes usable again whichever kind of error
        // arrived.
        button.setEnabled(true);
    }

}
