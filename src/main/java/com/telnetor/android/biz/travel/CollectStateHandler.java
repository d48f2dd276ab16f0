/*
 * Handler that redraws the favourite icon after a favourite toggle finishes; FavorResponseListener
 * flips activity.favored and then sends message 0 here.
 */
package com.telnetor.android.biz.travel;

import android.os.Handler;
import android.os.Message;

import com.telnetor.android.R;

class CollectStateHandler extends Handler {
    final OldTravelDetailActivity activity;

    CollectStateHandler(OldTravelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Dismissed for every message, so a what value other than 0 still closes the loading view.
        activity.loadingView().dismiss();
        switch (msg.what) {
            case 0:
                // Uses the pressed icon when favored is true, matching the state the response
                // listener has already flipped.
                activity.collectButton.setImageResource(activity.favored ?
                                R.drawable.ic_collect_down :
                                R.drawable.ic_collect
                );
                break;
        }
    }
}
