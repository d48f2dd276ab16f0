/*
 * Turns the server reply for the RongIM token into a connection attempt. The body is parsed as
 * ResponseEntity<String>; a non-200 code shows the server message, and a non-null token is used to
 * connect and is then saved to preferences.
 */
package com.telnetor.android.biz.message;

import com.android.volley.Response;
import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.PreferenceStore;
import com.telnetor.android.util.ViewUtils;

class RongTokenResponseListener implements Response.Listener {

    final CreateGroupAcivity activity;

    RongTokenResponseListener(CreateGroupAcivity createGroupAcivity) {
        this.activity = createGroupAcivity;
    }

    public void handleTokenResponse(String str) {
        // The response carries the IM token, so its body is not logged
        Logger.info("=====response===");
        // Shows the whole raw reply in a toast before it is parsed.
        ViewUtils.showToast(this.activity.mContext, "" + str);
        ResponseEntity<String> responseEntity = this.activity.gson.fromJson(str, new RongTokenTypeToken(this).getType());
        // A non-200 reply stops here after showing its message. For example, code 500 never
        // reaches connectRongIM.
        if (responseEntity != null && responseEntity.code != 200) {
            ViewUtils.showToast(this.activity.mContext, "" + responseEntity.message);
            return;
        }
        // A null parse result gives a null token, so nothing further happens and only the raw-body
        // toast has been shown.
        String str2 = responseEntity == null ? null : responseEntity.data;
        if (str2 != null) {
            ViewUtils.showToast(this.activity.mContext, "\u83B7\u53D6TOKEN\u6210\u529F:" + str2);
            // Connects first and saves afterwards, so the token is written under rong_im_token
            // even if the connection later fails.
            this.activity.connectRongIM(str2);
            PreferenceStore.getInstance(this.activity.mContext).putString3("rong_im_token", str2);
        }
    }

    @Override // com.android.volley.Response.Listener
    public void onResponse(Object obj) {
        // The cast requires the request to deliver a String body.
        handleTokenResponse((String) obj);
    }
}
