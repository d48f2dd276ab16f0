/*
 * Builds a share link from the shop's name, item URL, introduction and image URL, then opens the
 * share screen with a slide-up animation. Each field is added only when it is non-empty; its value
 * is form-encoded and the fields are joined with &.
 */
package com.telnetor.android.biz.business;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.telnetor.android.R;

import java.net.URLEncoder;

class ShopDetailShareClickListener implements View.OnClickListener {
    final ShopDetailActivity activity;

    ShopDetailShareClickListener(ShopDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            activity.uMengOnEvent("shopinfo_share");

            // params collects the query and stays empty when all four fields are empty.
            String params = "";
            if (!TextUtils.isEmpty(activity.shopInfo.shopName)) {
                if (TextUtils.isEmpty(params)) {
                    params = String.format("title=%s", URLEncoder.encode(activity.shopInfo.shopName, "utf-8"));
                } else {
                    params += String.format("&title=%s", URLEncoder.encode(activity.shopInfo.shopName, "utf-8"));
                }
            }

            if (!TextUtils.isEmpty(activity.shopInfo.itemUrl)) {
                if (TextUtils.isEmpty(params)) {
                    params = String.format("shareUrl=%s", URLEncoder.encode(activity.shopInfo.itemUrl, "utf-8"));
                } else {
                    params += String.format("&shareUrl=%s", URLEncoder.encode(activity.shopInfo.itemUrl, "utf-8"));
                }
            }

            if (!TextUtils.isEmpty(activity.shopInfo.introduction)) {
                if (TextUtils.isEmpty(params)) {
                    params = String.format("desc=%s", URLEncoder.encode(activity.shopInfo.introduction, "utf-8"));
                } else {
                    params += String.format("&desc=%s", URLEncoder.encode(activity.shopInfo.introduction, "utf-8"));
                }
            }

            if (!TextUtils.isEmpty(activity.shopInfo.imageUrl)) {
                if (TextUtils.isEmpty(params)) {
                    params = String.format("iconUrl=%s", URLEncoder.encode(activity.shopInfo.imageUrl, "utf-8"));
                } else {
                    params += String.format("&iconUrl=%s", URLEncoder.encode(activity.shopInfo.imageUrl, "utf-8"));
                }
            }

            String url = String.format("%s%s", "telnetor://share", TextUtils.isEmpty(params) ? params : String.format("?%s", params));
            Intent i_share = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(i_share);
            // Runs right after startActivity so the slide-up and fade animations apply to this
            // transition.
            activity.overridePendingTransition(R.anim.slide_up_in, R.anim.fade_out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
