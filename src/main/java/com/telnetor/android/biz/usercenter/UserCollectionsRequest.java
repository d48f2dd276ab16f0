/*
 * Volley string request for a user's collections. Its form parameters are read from the activity's
 * authorName, type and paging fields each time Volley calls getParams.
 */
package com.telnetor.android.biz.usercenter;

import com.android.volley.Response;
import com.telnetor.android.net.ApiStringRequest;

import java.util.HashMap;
import java.util.Map;

class UserCollectionsRequest extends ApiStringRequest {
    final UserCollectionsActivity activity;

    UserCollectionsRequest(UserCollectionsActivity activity,
                           int method,
                           String url,
                           Response.Listener listener,
                           Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("authorName", activity.authorName);
        // 自己发布的体验不传type和lastOrder
        if (!("my_travel".equals(activity.type))) {
            params.put("type", activity.type);
            params.put("lastOrder", "0");
        }

        //分页参数
        params.put("start", "" + activity.pageOffset);
        params.put("limit", "" + activity.pageSize);
        return params;
    }
}
