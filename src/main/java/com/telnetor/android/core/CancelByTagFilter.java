package com.telnetor.android.core;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

class CancelByTagFilter implements RequestQueue.RequestFilter {

    final BaseActivity activity;

    CancelByTagFilter(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public boolean apply(Request<?> request) {
        // Matches requests tagged with the activity's class name (RequestBuilder's tag), ignoring
        // case. Non-String or null tags never match.
        return request.getTag() instanceof String ?
                (((String) request.getTag()).equalsIgnoreCase(this.activity.getClass().getName()))
                : false;
    }

}
