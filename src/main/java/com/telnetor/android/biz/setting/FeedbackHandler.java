/*
 * Handler for feedback results, created on the thread that builds the activity. Every message
 * first dismisses the loading view; what 0 then closes the screen, and what 1 does nothing more.
 */
package com.telnetor.android.biz.setting;

import android.os.Handler;
import android.os.Message;

class FeedbackHandler extends Handler {
    final FeedbackActivity activity;

    FeedbackHandler(FeedbackActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message paramMessage) {
        activity.loadingView().dismiss();
        switch (paramMessage.what) {
            case 0:
                activity.onBackPressed();

            case 1:
        }
    }
}
