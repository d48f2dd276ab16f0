/*
 * Handles the server reply to a RongIM token request. The JSON is parsed into
 * ResponseEntity<String>, and on code 200 with a token the app connects to RongIM. The token is
 * then cached under "rong_im_token", where AppBroadcastReceiver reads it for later reconnects.
 */
package com.telnetor.android.app;

import com.android.volley.Response;
import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.PreferenceStore;
import com.google.gson.reflect.TypeToken;

class RongTokenResponseListener implements Response.Listener<String> {
    final CBKApplication application;

    RongTokenResponseListener(CBKApplication application) {
        this.application = application;
    }

    public void handleRongToken(String response) {
        Logger.info("=====response===" + response);
        TypeToken<ResponseEntity<String>> type = new RongTokenTypeToken(this);
        ResponseEntity<String> responseEntity = application.getGson().fromJson(response, type.getType());
        // A null entity, any other code or a null token leaves the connection and cache untouched,
        // and no error is shown.
        if(responseEntity!=null && responseEntity.code == 200) {

            String RongToken = responseEntity.data;
            if (RongToken != null) {
                application.connectRongIM(RongToken);
                PreferenceStore.getInstance(application).putString3("rong_im_token", RongToken);

            }
        }

    }

    @Override
    public void onResponse(String response) {
        handleRongToken(response);

    }
}
