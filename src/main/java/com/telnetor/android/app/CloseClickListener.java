/*
 * Click handler that calls the activity's hideBorad and then finishes the activity, so hideBorad
 * runs while the activity is still live.
 */
package com.telnetor.android.app;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final CBKWebViewActivity activity;

    CloseClickListener(CBKWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.hideBorad();
        activity.finish();
    }
}
