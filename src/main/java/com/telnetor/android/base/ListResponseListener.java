/*
 * Volley success callback for BaseListActivity. It logs the raw response and passes it unchanged
 * to the activity's httpSuccess hook.
 */
package com.telnetor.android.base;

import com.android.volley.Response;
import com.telnetor.android.util.Logger;

class ListResponseListener implements Response.Listener<String> {
    final BaseListActivity activity;

    ListResponseListener(BaseListActivity baseListActivity) {
        activity = baseListActivity;
    }


    public void handleResponse(String response) {
        Logger.info("=====response===" + response);

        activity.httpSuccess(response);

    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }
}
