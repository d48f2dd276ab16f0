/*
 * Dismisses the link share sheet when its background is tapped, playing the same slide-out
 * animation that the back key uses.
 */
package com.telnetor.android.wxapi;

import android.view.View;

import com.telnetor.android.R;

class ShareBackClickListener implements View.OnClickListener {
    final SNSShareActivity activity;

    ShareBackClickListener(SNSShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        activity.overridePendingTransition(0, R.anim.share_push_up_out);
    }
}
