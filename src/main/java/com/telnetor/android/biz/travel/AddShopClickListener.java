package com.telnetor.android.biz.travel;

import android.content.Intent;
import android.view.View;

import com.telnetor.android.biz.shop.SearchShopActivity;

/**
 * Logs the add-shop event, then opens shop search with the current category as shopType. The
 * chosen shop returns with request code 12.
 */
class AddShopClickListener implements View.OnClickListener {
    final AddPlaceActivity activity;

    AddShopClickListener(AddPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.uMengOnEvent("upload_add_shop");
        Intent intent = new Intent(activity, SearchShopActivity.class);
        intent.putExtra("shopType", activity.category);
        activity.startActivityForResult(intent, 12);
    }
}
