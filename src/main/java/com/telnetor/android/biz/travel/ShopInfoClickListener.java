/*
 * Opens the shop-info screen for one place from the activity, logging an analytics event first.
 */
package com.telnetor.android.biz.travel;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.telnetor.android.biz.travels.bean.PlaceBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class ShopInfoClickListener implements View.OnClickListener {
    final OldTravelDetailActivity activity;
    final PlaceBean place;

    ShopInfoClickListener(OldTravelDetailActivity activity, PlaceBean place) {
        this.activity = activity;
        this.place = place;
    }

    @Override
    public void onClick(View v) {
        try {
            this.activity.uMengOnEvent("report_shopinfo");
            // shopId is URL-encoded as UTF-8 so it stays inside the shopid query value. For
            // example, "a&b" becomes "a%26b" and cannot start a new parameter.
            Intent intent = new Intent("android.intent.action.VIEW",
                    Uri.parse(String.format("telnetor://shopinfo?shopid=%s",
                            URLEncoder.encode(this.place.shopId, "utf-8"))));
            this.activity.startActivity(intent);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
