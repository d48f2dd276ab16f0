/*
 * Opens the text detail screen for the shop's introduction through a shop_textinfo link that
 * carries the introduction, the shop name and the label given at construction.
 */
package com.telnetor.android.biz.business;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.telnetor.android.util.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class ShopDetailSummaryMoreListener implements View.OnClickListener {
    final ShopDetailActivity activity;
    /**
     * Label sent as the type parameter; ShopTextActivity shows a parameter of that name above the
     * content.
     */
    final String text;

    ShopDetailSummaryMoreListener(ShopDetailActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(View arg0) {
        Logger.info("==shop.facilitiesUrl===="+activity.shopInfo.facilitiesUrl);
        try {
            activity.uMengOnEvent("shopinfo_summary_more");
            // Each value is form-encoded, so spaces or & inside the introduction cannot break the
            // query.
            String url = String.format("telnetor://shop_textinfo?content=%s&title=%s&type=%s",
                    URLEncoder.encode(activity.shopInfo.introduction, "utf-8"),
                    URLEncoder.encode(activity.shopInfo.shopName, "utf-8"),
                    URLEncoder.encode(text, "utf-8"));

            Intent i_web = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(i_web);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
