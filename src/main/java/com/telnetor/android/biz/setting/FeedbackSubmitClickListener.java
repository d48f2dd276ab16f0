/*
 * Submit button in the feedback navigation bar: it passes the feddback_submit event key to
 * uMengOnEvent, then runs submitFeedback, which checks the input and sends the request.
 */
package com.telnetor.android.biz.setting;

import android.view.View;

class FeedbackSubmitClickListener implements View.OnClickListener {
    final FeedbackActivity activity;

    FeedbackSubmitClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.uMengOnEvent("feddback_submit");
        activity.submitFeedback();
    }
}
