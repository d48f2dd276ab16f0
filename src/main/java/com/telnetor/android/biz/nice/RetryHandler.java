/*
 * Ends NiceMainFragment's pull-to-refresh animation when NiceErrorListener's delayed message
 * arrives, reaching the fragment through the error listener's owner field.
 */
package com.telnetor.android.biz.nice;

import android.os.Handler;
import android.os.Message;

class RetryHandler extends Handler {
    final NiceErrorListener owner;

    RetryHandler(NiceErrorListener owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        owner.owner.mPullToRefreshListView.onRefreshComplete();
    }
}
