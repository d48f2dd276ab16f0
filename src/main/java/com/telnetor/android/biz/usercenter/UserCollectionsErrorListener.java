/*
 * When the collections request fails, sends empty message 0 to the activity's handler and sets
 * activity.request to null, dropping the activity's reference to the failed request.
 */
package com.telnetor.android.biz.usercenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class UserCollectionsErrorListener implements Response.ErrorListener {
    final UserCollectionsActivity activity;

    UserCollectionsErrorListener(UserCollectionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.handler.sendEmptyMessage(0);
        activity.request = null;
    }
}
