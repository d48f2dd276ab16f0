/*
 * Opens the time picker screen, passing along the current range when one is set, and waits for its
 * result.
 */
package com.telnetor.android.biz.business;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class ShopDetailTimeClickListener implements View.OnClickListener {
    final ShopDetailActivity activity;

    ShopDetailTimeClickListener(ShopDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent sIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("telnetor://time"));
        // A startTime of 0 or less counts as unset, so no start or end extras are sent.
        if (activity.startTime > 0) {
            sIntent.putExtra("start",activity.startTime);
            sIntent.putExtra("end",activity.endTime);
        }
        // The chosen range comes back through the activity's onActivityResult with request code
        // 35.
        activity.startActivityForResult(sIntent, 35);
    }
}
