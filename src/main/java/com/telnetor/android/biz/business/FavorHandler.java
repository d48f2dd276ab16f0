/*
 * Runs after a favorite request ends: every message dismisses the activity's loading view, and
 * only message 0, sent by FavorResponseListener, redraws the collect button from shopInfo.isFavor;
 * FavorErrorListener sends 1, which only dismisses.
 */
package com.telnetor.android.biz.business;

import android.os.Handler;
import android.os.Message;

import com.telnetor.android.R;

class FavorHandler extends Handler {
    final ShopDetailActivity activity;

    FavorHandler(ShopDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.loadingView().dismiss();
        switch (msg.what) {
            case 0:
                activity.collectButton.setImageResource(activity.shopInfo.isFavor ? R.drawable.ic_collect_down : R.drawable.ic_collect);
                break;
            default:
                break;
        }
    }
}
