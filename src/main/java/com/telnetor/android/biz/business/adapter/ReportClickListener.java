/*
 * On a click of a comment's more button, records an analytics event and opens the app's travelinfo
 * deep link, passing the comment's travelId as an extra.
 */
package com.telnetor.android.biz.business.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.telnetor.android.biz.bean.ShopComment;

class ReportClickListener implements View.OnClickListener {
    final ShopCommentAdapter adapter;
    final ShopComment comment;

    ReportClickListener(ShopCommentAdapter adapter, ShopComment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        adapter.uMengOnEvent("shopinfo_report");
        String url = "telnetor://travelinfo";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.putExtra("travelId", comment.travelId);
        adapter.getContext().startActivity(intent);
    }
}
