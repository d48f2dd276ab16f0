/*
 * Stores the loaded ShopInfo on the activity, where the favorite and facility listeners read it,
 * and only then asks the activity to show its content.
 */
package com.telnetor.android.biz.business;

import com.android.volley.Response;
import com.telnetor.android.biz.bean.ShopInfo;

class ShopInfoResponseListener implements Response.Listener<ShopInfo> {
    final ShopDetailActivity activity;

    ShopInfoResponseListener(ShopDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ShopInfo shopInfo) {
        activity.shopInfo = shopInfo;
        activity.showContent();
    }
}
