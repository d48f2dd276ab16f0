/*
 * Handles the user-info fetch for the apply screen. A non-200 code shows the server message, as a
 * dialog for 203 and as a toast otherwise. A 200 with data stores the user in the activity and has
 * UserInfoDelayHandler call bindUserInfo 500 ms later. A null parse result or missing data does
 * nothing.
 */
package com.telnetor.android.biz.usercenter;

import java.lang.reflect.Type;

import com.android.volley.Response;
import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.biz.my.bean.UserInfoBean;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;

class UserInfoResponseListener implements Response.Listener<String> {

    /**
     * Package-visible so that UserInfoDelayHandler can reach the activity through this listener.
     */
    final UserApplyActivity activity;

    UserInfoResponseListener(final UserApplyActivity userApplyActivity) {
        super();
        this.activity = userApplyActivity;
    }

    @Override
    public void onResponse(String response) {
        Logger.info("=====response===" + response);
        Type type = new UserInfoTypeToken(this).getType();
        ResponseEntity<UserInfoBean> responseEntity = activity.gson.fromJson(response,type);
        if(responseEntity != null && responseEntity.code != 200){
            if (responseEntity.code == 203) {
                activity.showMessageDialog(responseEntity.message);
            } else {
                // Appending "" turns a null message into the text "null" instead of passing null
                // to showToast.
                ViewUtils.showToast(activity, responseEntity.message + "");
            }
        }else if (responseEntity != null) {
            UserInfoBean userInfoBean = responseEntity.data;
            if (userInfoBean != null) {
                activity.userInfo = userInfoBean;
                // A new handler is created for each response, and it binds the info that is in
                // userInfo once the delay ends.
                new UserInfoDelayHandler(this).sendEmptyMessageDelayed(0, 500);
            }
        }
    }
}
