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
        // Matches requests tagged with this filter class's name, ignoring case. Non-String or null
        // tags never match.
        return request.getTag() instanceof String ?
                (((String) request.getTag()).equalsIgnoreCase(this.getClass().getName()))
                : false;
    }

}
