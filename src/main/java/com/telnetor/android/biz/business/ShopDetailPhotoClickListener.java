/*
 * Opens the image pager over all of the shop's images when the main photo is tapped, with a
 * zoom-in entry animation.
 */
package com.telnetor.android.biz.business;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.telnetor.android.R;

import java.util.ArrayList;

class ShopDetailPhotoClickListener implements View.OnClickListener {
    final ShopDetailActivity activity;

    ShopDetailPhotoClickListener(ShopDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.uMengOnEvent("shopinfo_report_topic");
        Intent i_pager = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://view_pager"));
        ArrayList<String> mlist = new ArrayList<String>();
        mlist.add(activity.shopInfo.imageUrl);
        // The pager receives imageUrls, and unlike the comment photo listeners no selected extra
        // is put.
        i_pager.putStringArrayListExtra("urls", activity.shopInfo.imageUrls);
        activity.startActivity(i_pager);
        // Placed right after startActivity so the animation applies to this transition.
        activity.overridePendingTransition(R.anim.unzoom_in, 0);
    }
}
