/*
 * Parses the nickname check response and decides whether to go on. A 200 code with true data sends
 * message 0 to the activity's handler, which triggers submitModify. Every other outcome shows a
 * toast and dismisses the loading view.
 */
package com.telnetor.android.biz.usercenter;

import android.widget.Toast;

import com.android.volley.Response;
import com.telnetor.android.biz.model.ResponseEntity;

class UserInfoModifyResponseListener implements Response.Listener {
    final UserInfoModifyActivity activity;

    UserInfoModifyResponseListener(UserInfoModifyActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(String response) {
        try {
            ResponseEntity<Boolean> responseEntity = activity.gson.fromJson(response, new UserInfoModifyResponseType(this).getType());
            if (responseEntity.code == 200) {
                // False data with a 200 code means the nickname is taken. The loading view is
                // dismissed here because no submit follows.
                if (!responseEntity.data) {
                    Toast.makeText(activity, "该昵称已被占用", Toast.LENGTH_SHORT).show();
                    activity.loadingView().dismiss();
                } else {
                    activity.handler.sendEmptyMessage(0);
                }
            } else {
                Toast.makeText(activity, responseEntity.message, Toast.LENGTH_SHORT).show();
                activity.loadingView().dismiss();
            }
        } catch (Exception e) {
            Toast.makeText(activity, "请求失败", Toast.LENGTH_SHORT).show();
            activity.loadingView().dismiss();
        } finally {
            // Runs on every path, including success, so activity.request is always reset after a
            // response.
            activity.request = null;
        }
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((String)response);
    }
}
