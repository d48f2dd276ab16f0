package com.telnetor.android.biz.travel;

import android.view.View;

/**
 * On each click, runs hideBorad first and then publish.
 */
class HideKeyboardClickListener implements View.OnClickListener {
    final EditTravelActivity activity;

    HideKeyboardClickListener(EditTravelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideBorad();
        activity.publish();
    }
}
