/*
 * Opens the app's photo viewer when a cell in a comment's image grid is tapped, starting at the
 * tapped photo.
 */
package com.telnetor.android.biz.business.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.telnetor.android.R;
import com.telnetor.android.biz.bean.ShopComment;

class PhotoItemClickListener implements AdapterView.OnItemClickListener {
    final ShopCommentAdapter adapter;
    final ShopComment comment;

    PhotoItemClickListener(ShopCommentAdapter adapter, ShopComment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Integer pos = (Integer) parent.getTag();
        adapter.uMengOnEvent("shopinfo_photo");
        String url = "telnetor://view_pager";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // The grid adapter is built from the first feature's images too, so the clicked position
        // indexes this same list and is passed as selected.
        intent.putStringArrayListExtra("urls", comment.features.get(0).images);
        intent.putExtra("selected", position);
        // The context is cast to Activity to apply the zoom-in enter animation to the viewer just
        // started, so the adapter must be created with an Activity context.
        adapter.getContext().startActivity(intent);
        ((Activity) adapter.getContext()).overridePendingTransition(R.anim.unzoom_in, 0);
    }
}
