/*
 * Opens the full-screen image pager for one comment's photo grid, starting at the tapped photo.
 * Each listener is bound to a single comment, so its grid always shows that comment's
 * first-feature images.
 */
package com.telnetor.android.biz.business;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.telnetor.android.R;
import com.telnetor.android.biz.bean.ShopComment;

class ShopCommentPhotoClickListener implements AdapterView.OnItemClickListener {
    final ShopCommentsListActivity.ShopCommentsAdapter adapter;
    final ShopComment comment;

    ShopCommentPhotoClickListener(ShopCommentsListActivity.ShopCommentsAdapter adapter, ShopComment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Integer index = (Integer) parent.getTag();
        adapter.uMengOnEvent("shopinfo_photo");
        Intent i_pager = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://view_pager"));
        // Expects the comment to have at least one feature, and only the first feature's images
        // are sent.
        i_pager.putStringArrayListExtra("urls", comment.features.get(0).images);
        i_pager.putExtra("selected", position);
        adapter.getContext().startActivity(i_pager);
        ((Activity) adapter.getContext()).overridePendingTransition(R.anim.unzoom_in, 0);
    }
}
