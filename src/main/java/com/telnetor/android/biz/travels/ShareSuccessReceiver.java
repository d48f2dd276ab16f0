/*
 * Listens for share-success broadcasts and forwards the reported channel to the activity's
 * shareSuccess. The two accepted actions, "weixin.share.success.action" and
 * "telnetor.group.share.success.action", are handled the same way. The travel's shareModel must
 * exist and have needCallback set, and the broadcast's timestamp extra must equal the activity's
 * timestamp.
 */
package com.telnetor.android.biz.travels;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.telnetor.android.util.Logger;

class ShareSuccessReceiver extends BroadcastReceiver {
    final TravelDetailActivity activity;

    ShareSuccessReceiver(TravelDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (TextUtils.equals("weixin.share.success.action", action)) {
            String result = intent.getStringExtra("channel");
            // A missing timestamp extra reads as 0. The timestamp match means a broadcast carrying
            // a different timestamp does not call shareSuccess.
            long targetTimeStamp = intent.getLongExtra("timestamp", 0);
            if (!(this.activity.travel.shareModel == null || !this.activity.travel.shareModel.needCallback || this.activity.timestamp != targetTimeStamp)) {
                this.activity.shareSuccess(result);
            }
        }
        if (TextUtils.equals("telnetor.group.share.success.action", action)) {
            String result = intent.getStringExtra("channel");
            Logger.info("=======type===" + result);
            long targetTimeStamp = intent.getLongExtra("timestamp", 0);
            if (!(this.activity.travel.shareModel == null || !this.activity.travel.shareModel.needCallback || this.activity.timestamp != targetTimeStamp)) {
                this.activity.shareSuccess(result);
            }
        }
    }
}
