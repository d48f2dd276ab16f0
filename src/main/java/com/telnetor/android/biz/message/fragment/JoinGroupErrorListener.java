/*
 * The error half of MessageListFragment's join-group POST: when an invitation join fails on the
 * network, the user sees a toast and the chat is not opened.
 */
package com.telnetor.android.biz.message.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;

/**
 * Volley error callback for MessageListFragment. It logs the error and shows a fixed failure toast
 * on fragment.activity.
 */
class JoinGroupErrorListener implements Response.ErrorListener {

    final MessageListFragment fragment;

    JoinGroupErrorListener(MessageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Logger.info("===volleyError===" + volleyError);
        // The fragment's activity field is used as the toast context.
        ViewUtils.showToast(fragment.activity, "加入失败");
    }
}
