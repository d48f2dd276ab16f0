/*
 * Opens the shop's full comment list through a shop_comment link that carries its id and travel
 * count.
 */
package com.telnetor.android.biz.business;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.telnetor.android.util.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class ShopDetailMoreCommentsClickListener implements View.OnClickListener {
    final ShopDetailActivity activity;

    ShopDetailMoreCommentsClickListener(ShopDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        Logger.info("======查看更多======");
        try {
            activity.uMengOnEvent("shopinfo_report_more");
            // Both values are form-encoded, so a space becomes + and & becomes %26; travelNum is
            // turned into text first, so 3 gives travelNum=3.
            String url = String.format("telnetor://shop_comment?shop=%s&travelNum=%s", URLEncoder.encode(activity.shopInfo.shopId, "utf-8"), URLEncoder.encode("" + activity.shopInfo.travelNum, "utf-8"));
            Intent i_web = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(i_web);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
