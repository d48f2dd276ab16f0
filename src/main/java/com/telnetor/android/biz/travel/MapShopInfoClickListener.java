/*
 * Turns a tap on the map's shop info view into navigation. It reads the PlaceBean stored under
 * "place" in TravelMapActivity's selectedMarker and starts a VIEW intent on the app's shopinfo URI
 * with that shop id. The analytics event is sent before the lookup, so it is logged even when the
 * lookup then throws.
 */
package com.telnetor.android.biz.travel;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.telnetor.android.biz.travels.bean.PlaceBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class MapShopInfoClickListener implements View.OnClickListener {

    final TravelMapActivity activity;

    MapShopInfoClickListener(TravelMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            activity.uMengOnEvent("report_map_toshop");
            // Opens the selected marker's shop; selectedMarker must be set and carry a "place"
            // extra.
            Bundle extraInfo = activity.selectedMarker.getExtraInfo();
            PlaceBean place = extraInfo.getParcelable("place");
            // The id is URL-encoded so characters such as & or spaces can't break the query. Java
            // requires UTF-8 support, so the catch is not reached in practice.
            String uri = String.format("telnetor://shopinfo?shopid=%s", URLEncoder.encode(place.shopId, "utf-8"));
            // With form encoding, a shop id such as "a b&c" reaches the URI as a+b%26c. The
            // implicit VIEW intent goes to whichever activity handles that telnetor scheme.
            Intent i = new Intent("android.intent.action.VIEW", Uri.parse(uri));
            activity.startActivity(i);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
