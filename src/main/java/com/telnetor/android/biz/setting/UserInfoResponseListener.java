/*
 * Success callback for the logout push-unregister POST: it logs the raw body and parses it with
 * Gson into a ResponseEntity holding a UserInfoBean.
 */
package com.telnetor.android.biz.setting;

import com.android.volley.Response;
import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.biz.my.bean.UserInfoBean;
import com.telnetor.android.util.Logger;

class UserInfoResponseListener implements Response.Listener {
    final SettingActivity activity;

    UserInfoResponseListener(SettingActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(String response) {
        Logger.info("=====response===" + response);
        ResponseEntity<UserInfoBean> responseEntity = activity.gson.fromJson(response, new UserInfoResponseType(this).getType());
    }

    @Override
    public void onResponse(Object response) {
        // The listener type is raw, so Volley hands over the body as an Object; the cast relies on
        // the request being a string request.
        this.handleResponse((String) response);
    }
}
