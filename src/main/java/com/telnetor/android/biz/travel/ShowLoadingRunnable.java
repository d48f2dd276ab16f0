/*
 * Runnable that shows the cover-upload loading layout with an uploading label, looking up both
 * views on the task's activity; HideLoadingRunnable hides the layout again.
 */
package com.telnetor.android.biz.travel;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnetor.android.R;
import com.telnetor.android.util.ViewUtils;

class ShowLoadingRunnable implements Runnable {
    final EditTravelActivity.CoverUploadTask task;

    ShowLoadingRunnable(EditTravelActivity.CoverUploadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Changes views, so it has to run on the UI thread, e.g. posted with runOnUiThread.
        LinearLayout view = (LinearLayout) ViewUtils.findViewById(task.activity, R.id.image_loading_layout);
        TextView text = (TextView) ViewUtils.findViewById(task.activity, R.id.upload_text);
        text.setText("正在上传...");
        view.setVisibility(View.VISIBLE);
    }
}
