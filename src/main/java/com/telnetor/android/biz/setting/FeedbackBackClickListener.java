/*
 * Back button in the feedback screen's navigation bar; a click calls onBackPressed, so it acts
 * like the system back key.
 */
package com.telnetor.android.biz.setting;

import android.view.View;

class FeedbackBackClickListener implements View.OnClickListener {
    final FeedbackActivity activity;

    FeedbackBackClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
