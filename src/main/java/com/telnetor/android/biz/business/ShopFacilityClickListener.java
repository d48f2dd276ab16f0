/*
 * On click, logs the shop's facilities URL, records an analytics event, and opens the app's
 * shop_facility deep link with that URL as its query parameter.
 */
package com.telnetor.android.biz.business;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.telnetor.android.util.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class ShopFacilityClickListener implements View.OnClickListener{
    final ShopDetailActivity activity;

    ShopFacilityClickListener(ShopDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Logger.info("==shop.facilitiesUrl====" + activity.shopInfo.facilitiesUrl);

        try {
            activity.uMengOnEvent("shopinfo_facility_more");
            String url = "telnetor://shop_facility?facilityUrl=%s";
            url = String.format(url, URLEncoder.encode(activity.shopInfo.facilitiesUrl, "utf-8"));
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
