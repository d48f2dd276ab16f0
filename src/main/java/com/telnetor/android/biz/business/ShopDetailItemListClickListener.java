/*
 * Opens the web page of the tapped entry in the shop's item list.
 */
package com.telnetor.android.biz.business;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

class ShopDetailItemListClickListener implements AdapterView.OnItemClickListener {
    final ShopDetailActivity activity;

    ShopDetailItemListClickListener(ShopDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The event is recorded on every tap, even when the entry has no link.
        activity.uMengOnEvent("shopinfo_selected_item");
        // position indexes shopInfo.items directly, so the list's rows must line up one-to-one
        // with that list.
        if (!TextUtils.isEmpty(activity.shopInfo.items.get(position).itemUrl)) {
            Intent i_web = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://web"));
            i_web.putExtra("url", activity.shopInfo.items.get(position).itemUrl);
            activity.startActivity(i_web);
        }
    }
}
