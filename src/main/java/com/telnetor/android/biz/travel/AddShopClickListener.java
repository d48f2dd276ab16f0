/*
 * Click handler that records an analytics event and then opens the shop search screen through an
 * in-app URI, passing the activity's current category as the shopType extra.
 */
package com.telnetor.android.biz.travel;

import android.content.Intent;
import android.view.View;

import android.net.Uri;

class AddShopClickListener implements View.OnClickListener {
    final AddPlaceActivity activity;

    AddShopClickListener(AddPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.uMengOnEvent("upload_add_shop");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://search_shop"));
        intent.putExtra("shopType", activity.category);
        // Started for a result, so the chosen shop comes back to AddPlaceActivity under request
        // code 12.
        activity.startActivityForResult(intent, 12);
    }
}
