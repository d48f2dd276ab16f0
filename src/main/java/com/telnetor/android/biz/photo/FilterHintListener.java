/*
 * Hides the filter screen's hint overlay on tap and, when built for a first run, stores
 * filterFirst as false in the given preferences.
 */
package com.telnetor.android.biz.photo;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

class FilterHintListener implements View.OnClickListener {

    final FilterPhotoActivity activity;
    final ImageView view;
    /**
     * Fixed by the caller when the listener is built; false skips the preferences write entirely.
     */
    final boolean firstRun;
    final SharedPreferences preferences;

    FilterHintListener(FilterPhotoActivity activity, ImageView view, boolean firstRun, SharedPreferences preferences) {
        this.activity = activity;
        this.view = view;
        this.firstRun = firstRun;
        this.preferences = preferences;
    }

    @Override
    public void onClick(View v) {
        view.setVisibility(View.GONE);
        if (firstRun) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("filterFirst", false);
            // commit writes synchronously on the calling thread and returns whether it succeeded;
            // that result is not checked here.
            editor.commit();
        }
    }
}
