/*
 * Opens the shop-info screen for a place from an adapter row.
 */
package com.telnetor.android.biz.travel;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.telnetor.android.biz.travels.bean.PlaceBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class PlaceShopClickListener implements View.OnClickListener {
    final OldTravelDetailActivity.TravelPlaceAdapter adapter;
    final PlaceBean place;

    PlaceShopClickListener(OldTravelDetailActivity.TravelPlaceAdapter adapter, PlaceBean place) {
        this.adapter = adapter;
        this.place = place;
    }

    @Override
    public void onClick(View v) {
        try {
            // The shop id is URL-encoded as UTF-8 before it becomes the shopid query value, so
            // spaces and reserved characters stay inside that value. For example, "a b" becomes
            // "a+b".
            Intent intent = new Intent("android.intent.action.VIEW",
                    Uri.parse(String.format("telnetor://shopinfo?shopid=%s",
                            URLEncoder.encode(this.place.shopId, "utf-8"))));
            this.adapter.activity.startActivity(intent);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
