/*
 * Opens the shop's item page in the in-app web screen when a link exists.
 */
package com.telnetor.android.biz.business;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.telnetor.android.util.Logger;

class ShopDetailItemClickListener implements View.OnClickListener {
    final ShopDetailActivity activity;

    ShopDetailItemClickListener(ShopDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Taps do nothing until shopInfo is loaded and has a non-empty itemUrl, and the event is
        // recorded only when the page opens.
        if (activity.shopInfo != null && !TextUtils.isEmpty(activity.shopInfo.itemUrl)) {
            activity.uMengOnEvent("shopinfo_goto_item");
            Intent i_web = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://web"));
            Logger.info("=======url===" + activity.shopInfo.itemUrl);
            i_web.putExtra("url", activity.shopInfo.itemUrl);
            activity.startActivity(i_web);
        }
    }
}
