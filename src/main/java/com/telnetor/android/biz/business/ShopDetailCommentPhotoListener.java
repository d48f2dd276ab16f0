/*
 * Opens the image pager over the photos of the comment shown on the shop detail page, selecting
 * the tapped photo.
 */
package com.telnetor.android.biz.business;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.telnetor.android.R;

class ShopDetailCommentPhotoListener implements AdapterView.OnItemClickListener {
    final ShopDetailActivity activity;

    ShopDetailCommentPhotoListener(ShopDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.uMengOnEvent("shopinfo_photo");
        Integer index = (Integer) parent.getTag();
        Intent i_pager = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://view_pager"));
        // Expects shopInfo.comment to have at least one feature, and only the first feature's
        // images are sent.
        i_pager.putStringArrayListExtra("urls", activity.shopInfo.comment.features.get(0).images);
        i_pager.putExtra("selected", position);
        activity.startActivity(i_pager);
        // This call must directly follow startActivity for the zoom animation to apply.
        activity.overridePendingTransition(R.anim.unzoom_in, 0);
    }
}
