/*
 * Parses the user info response for the second user center screen. A non-200 code only shows the
 * message as a toast. A 200 response with data replaces the activity's userInfo and passes it to
 * updateInfoToIm, while a response without data changes nothing.
 */
package com.telnetor.android.biz.my;

import com.android.volley.Response;
import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.biz.my.bean.UserInfoBean;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;

class UserInfoListener implements Response.Listener {

    final UserCenterActivity2 activity;

    UserInfoListener(UserCenterActivity2 activity) {
        this.activity = activity;
    }

    public void handleResponse(String response) {
        Logger.info("=====response===" + response);
        ResponseEntity<UserInfoBean> entity = activity.gson.fromJson(response, new UserInfoResponseType().getType());
        // A null entity, as Gson returns for an empty response, falls through both branches with
        // no toast.
        if (entity != null && entity.code != 200) {
            ViewUtils.showToast(activity.mContext, "" + entity.message);
        } else if (entity != null) {
            UserInfoBean userInfo = entity.data;
            if (userInfo != null) {
                activity.userInfo = userInfo;
                activity.updateInfoToIm(activity.userInfo);
            }
        }
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((String) response);
    }
}
