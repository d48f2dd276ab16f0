/*
 * Volley success callback for BaseListFragment. It logs the raw response string and hands it to
 * the fragment's httpSuccess hook, leaving volleyRequest as it is.
 */
package com.telnetor.android.base;

import com.android.volley.Response;
import com.telnetor.android.util.Logger;

class FragmentResponseListener implements Response.Listener<String> {
    final BaseListFragment fragment;

    FragmentResponseListener(BaseListFragment baseListFragment) {
        fragment = baseListFragment;
    }

    public void handleResponse(String response) {
        Logger.info("=====response===" + response);

        fragment.httpSuccess(response);

    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }
}
