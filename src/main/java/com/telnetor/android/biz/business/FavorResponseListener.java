/*
 * Parses the favorite-toggle reply with the activity's Gson into a ResponseEntity. On code 200 it
 * flips shopInfo.isFavor and toasts the new state, otherwise it toasts the server message. Either
 * way it sends message 0 so FavorHandler redraws the icon, then clears the activity's request
 * field.
 */
package com.telnetor.android.biz.business;

import com.android.volley.Response;
import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.util.Logger;

class FavorResponseListener implements Response.Listener<String> {
    final ShopDetailActivity activity;

    FavorResponseListener(ShopDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        Logger.info("=======response===" + response);
        ResponseEntity entity = activity.gson.fromJson(response, ResponseEntity.class);
        if (entity.code == 200) {
            activity.shopInfo.isFavor = !activity.shopInfo.isFavor;
            String text = activity.shopInfo.isFavor ? "收藏成功" : "取消收藏";
            activity.showToast(text);
        } else {
            activity.showToast(entity.message);
        }
        activity.handler.sendEmptyMessage(0);
        activity.request = null;
    }
}
