/*
 * Connects the publish button of EditTravelActivity to that activity's own methods. It keeps no
 * state besides the activity reference.
 */
package com.telnetor.android.biz.travel;

import android.view.View;

/**
 * On each click, runs hideBorad first and then publish.
 */
class PublishClickListener implements View.OnClickListener {
    final EditTravelActivity activity;

    PublishClickListener(EditTravelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideBorad();
        activity.publish();
    }
}
