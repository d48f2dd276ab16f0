/*
 * Parses the submit response with Gson as a ResponseEntity of UserInfoBean. On code 200 it stores
 * the returned user in the activity and in the chat manager, then leaves the finishing steps to
 * the activity's handler. Any other result dismisses the loading view and shows a toast. The
 * pending request is cleared on both paths.
 */
package com.telnetor.android.biz.usercenter;

import java.lang.reflect.Type;

import android.widget.Toast;

import com.android.volley.Response;
import com.telnetor.android.app.CBKApplication;
import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.biz.my.bean.UserInfoBean;
import com.telnetor.android.util.Logger;

class UserApplySubmitResponseListener implements Response.Listener<String> {
    private final UserApplyActivity activity;

    UserApplySubmitResponseListener(final UserApplyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        Logger.info("======response====" + response);
        Type type = new UserApplySubmitTypeToken(this).getType();
        ResponseEntity<UserInfoBean> responseEntity = activity.gson.fromJson(response, type);
        if (responseEntity != null && responseEntity.code == 200) {
            //save user info and finish this page
            activity.userInfo = responseEntity.data;
            CBKApplication.getInstance().getChatManager().setUserInfo(responseEntity.data);
            // UserApplySubmitHandler does the rest: it unregisters the receiver, broadcasts the
            // profile update and closes the page.
            activity.handler.sendEmptyMessage(0);
        } else {
            activity.loadingView().dismiss();
            // A null entity, as Gson returns for an empty response body, falls back to the fixed
            // network-error text instead of a server message.
            Toast.makeText(activity, responseEntity != null ? responseEntity.message : "网络错误", Toast.LENGTH_SHORT).show();
        }
        activity.request = null;

    }
}
