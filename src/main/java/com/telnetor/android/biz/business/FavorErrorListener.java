/*
 * Handles a failed favorite-toggle request: sends message 1 so FavorHandler dismisses the loading
 * view without touching the icon, clears the activity's request field, and shows a short toast.
 */
package com.telnetor.android.biz.business;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class FavorErrorListener implements Response.ErrorListener {
    final ShopDetailActivity activity;

    FavorErrorListener(ShopDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.handler.sendEmptyMessage(1);
        activity.request = null;
        Toast.makeText(activity, "请求失败", Toast.LENGTH_SHORT).show();
    }
}
