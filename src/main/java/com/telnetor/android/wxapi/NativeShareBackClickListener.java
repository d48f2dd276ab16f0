/*
 * Closes the native image share sheet when its dimmed background is tapped, sliding the panel out
 * with the share_push_up_out animation.
 */
package com.telnetor.android.wxapi;

import android.view.View;

import com.telnetor.android.R;

class NativeShareBackClickListener implements View.OnClickListener {
    final SNSShareNativeActivity activity;

    NativeShareBackClickListener(SNSShareNativeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        activity.overridePendingTransition(0, R.anim.share_push_up_out);
    }
}
