/*
 * Success callback for the SMS send request. It ignores the body and only tells the user that the
 * code was sent.
 */
package com.telnetor.android.biz.login;

import com.android.volley.Response;

class SendSmsResponseListener implements Response.Listener<Object> {
    final SmsValidationActivity activity;

    SendSmsResponseListener(SmsValidationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        activity.showToast("验证码已发送");
    }
}
