/*
 * Volley error callback for BaseListFragment. It clears the fragment's volleyRequest so that it no
 * longer holds the failed request, then passes the error to httpError.
 */
package com.telnetor.android.base;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class FragmentErrorListener implements Response.ErrorListener {
    final BaseListFragment fragment;

    FragmentErrorListener(BaseListFragment baseFragment) {
        fragment = baseFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.volleyRequest = null;
        fragment.httpError(error);
    }
}
