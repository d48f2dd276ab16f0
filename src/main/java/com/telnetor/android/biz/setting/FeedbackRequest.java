/*
 * POST request carrying the feedback form. Volley reads getParams to build the form body, which
 * holds the content text under the key content and the contact text under the key email.
 */
package com.telnetor.android.biz.setting;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.telnetor.android.net.ApiStringRequest;

import java.util.HashMap;
import java.util.Map;

class FeedbackRequest extends ApiStringRequest {
    final FeedbackActivity activity;
    final String content;
    final String email;

    FeedbackRequest(FeedbackActivity activity, int method, String urlString, Response.Listener listener, Response.ErrorListener errorListener, String content, String contentss) {
        super(method, urlString, listener, errorListener);
        this.activity = activity;
        this.content = content;
        // The last constructor argument is the contact field's text, stored here as email.
        this.email = contentss;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = new HashMap();
        params.put("content", this.content);
        params.put("email", this.email);
        return params;
    }
}
