/*
 * Builds the focus list request as form parameters: the current user's nickname as authorName,
 * plus the activity's start and limit.
 */
package com.telnetor.android.biz.my;

import com.android.volley.Response;
import com.telnetor.android.app.CBKApplication;
import com.telnetor.android.net.ApiStringRequest;
import com.telnetor.android.util.Logger;

import java.util.HashMap;
import java.util.Map;

class FocusListRequest extends ApiStringRequest {
    final FocusListActivity activity;

    FocusListRequest(FocusListActivity activity, int method, String url,
                            Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("authorName", CBKApplication.getInstance().getChatManager()
                .getUserInfo().nickname);
        // Volley calls getParams when it builds the body, so start and limit are read then and not
        // at construction; paging changes made before sending are what the server receives.
        params.put("start", activity.start + "");
        params.put("limit", activity.limit + "");
        Logger.info("====limit===" + activity.limit);
        return params;
    }
}
