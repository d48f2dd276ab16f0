/*
 * Opens the travel's item page in the in-app web screen when tapped.
 */
package com.telnetor.android.biz.travel;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.telnetor.android.util.Logger;

class ItemUrlClickListener implements View.OnClickListener {
    final OldTravelDetailActivity activity;

    ItemUrlClickListener(OldTravelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens while the activity has no travel or the item url is null or empty. The
        // analytics event is logged only when the web screen is started.
        if (this.activity.travel != null && !TextUtils.isEmpty(this.activity.travel.itemUrl)) {
            this.activity.uMengOnEvent("report_gotoitem");
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("telnetor://web"));
            Logger.info("=======url===" + this.activity.travel.itemUrl);
            intent.putExtra("url", this.activity.travel.itemUrl);
            this.activity.startActivity(intent);
        }
    }
}
