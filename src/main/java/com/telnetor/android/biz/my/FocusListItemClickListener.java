package com.telnetor.android.biz.my;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.telnetor.android.biz.model.UserInfo;

class FocusListItemClickListener implements AdapterView.OnItemClickListener {
    final FocusListActivity activity;

    FocusListItemClickListener(FocusListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes activity.items directly.
        UserInfo bean = activity.items.get(position);
        // Without an authorName, the author page opens with no query string.
        String url = TextUtils.isEmpty(bean.authorName) ? "telnetor://authorInfo" : String.format("%s?authorName=%s", "telnetor://authorInfo", bean.authorName);
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
