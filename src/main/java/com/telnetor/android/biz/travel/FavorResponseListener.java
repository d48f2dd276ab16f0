/*
 * Volley success callback for a favourite toggle. It parses the reply, flips the favourite state
 * on success, shows a toast and then sends message 0 so CollectStateHandler redraws the icon.
 */
package com.telnetor.android.biz.travel;

import com.android.volley.Response;
import com.telnetor.android.biz.model.ResponseEntity;

class FavorResponseListener implements Response.Listener<String> {
    final OldTravelDetailActivity activity;

    FavorResponseListener(OldTravelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String s) {
        handleFavorResponse(s);
    }

    public void handleFavorResponse(String s) {
        ResponseEntity response = activity.gson.fromJson(s, ResponseEntity.class);
        // Only code 200 flips the flag; any other code keeps the old state and shows the server's
        // message.
        if (response.code == 200) {
            activity.favored = !activity.favored;
            activity.travel.isFavor = activity.favored;
            String message = activity.favored ? "收藏成功" : "取消收藏";
            activity.showToast(message);
        } else {
            activity.showToast(response.message);
        }
        // Sent on both paths, so the loading view is dismissed whether or not the toggle
        // succeeded.
        activity.handler.sendEmptyMessage(0);
        // Cleared once the reply has been handled.
        activity.request = null;
    }
}
