/*
 * Runnable that hides the given upload loading layout; as a Runnable it can be posted to the UI
 * thread, pairing with ShowLoadingRunnable.
 */
package com.telnetor.android.biz.travel;

import android.view.View;
import android.widget.LinearLayout;

class HideLoadingRunnable implements Runnable {
    final EditTravelActivity.CoverUploadTask task;
    final LinearLayout layout;

    HideLoadingRunnable(EditTravelActivity.CoverUploadTask task, LinearLayout layout) {
        this.task = task;
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.setVisibility(View.GONE);
    }
}
