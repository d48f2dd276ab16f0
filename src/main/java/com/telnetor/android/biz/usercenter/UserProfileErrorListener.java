/*
 * When the profile request fails, sets activity.request to null, shows an error toast asking the
 * user to reopen, and leaves the screen through onBackPressed.
 */
package com.telnetor.android.biz.usercenter;

import com.android.volley.VolleyError;
import com.telnetor.android.net.GsonRequest;
import com.telnetor.android.util.ViewUtils;

class UserProfileErrorListener implements GsonRequest.ErrorCallback{
    final UserProfileActivity activity;

    UserProfileErrorListener(UserProfileActivity activity){
        this.activity = activity;
    }

    @Override
    public void onError(VolleyError error) {
        activity.request = null;
        ViewUtils.showToast(activity, "请求错误,请重新打开");
        activity.onBackPressed();
    }
}
