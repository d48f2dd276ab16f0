/*
 * Broadcast receiver that listens for the weixin share-success action and reports the share to the
 * server through postTravelAction.
 */
package com.telnetor.android.biz.travel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class WeixinShareReceiver extends BroadcastReceiver {
    final OldTravelDetailActivity activity;

    WeixinShareReceiver(OldTravelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action are ignored.
        if (TextUtils.equals("weixin.share.success.action", intent.getAction())) {
            String channel = intent.getStringExtra("channel");
            // A missing timestamp extra reads as 0.
            long mtime = intent.getLongExtra("timestamp", 0);
            // A share is reported only when the travel's shareModel asks for a callback and the
            // timestamp equals the activity's lastShareTime. Any older or unrelated share
            // broadcast does nothing.
            if (this.activity.travel.shareModel != null && this.activity.travel.shareModel.needCallback && this.activity.lastShareTime == mtime) {
                this.activity.postTravelAction(channel);
            }
        }
    }
}
