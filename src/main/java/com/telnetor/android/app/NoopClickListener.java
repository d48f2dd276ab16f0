/*
 * Click handler whose onClick does nothing, so tapping its view has no effect.
 */
package com.telnetor.android.app;

import android.view.View;

class NoopClickListener implements View.OnClickListener {
    final CBKWebViewActivity activity;

    NoopClickListener(CBKWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }
}
