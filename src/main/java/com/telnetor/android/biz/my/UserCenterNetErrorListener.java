/*
 * Reports a failed follow request on the first user center screen. API errors with a non-200 code
 * show their own message and other errors show a fixed network message; the follow button is
 * always enabled again.
 */
package com.telnetor.android.biz.my;

import com.android.volley.VolleyError;
import com.telnetor.android.net.ApiError;
import com.telnetor.android.net.GsonRequest;
import com.telnetor.android.util.ViewUtils;

class UserCenterNetErrorListener implements GsonRequest.ErrorCallback {

    final UserCenterActivity activity;

    UserCenterNetErrorListener(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(VolleyError err) {
        if (err instanceof ApiError) {
            if (((ApiError) err).getCode() != 200) {
                ViewUtils.showToast(activity.mContext, err.getMessage());
            }
        } else {
            ViewUtils.showToast(activity.mContext, "网络错误");
        }
        activity.followButton.setEnabled(true);
    }
}
