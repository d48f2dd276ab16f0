/*
 * Click listener for CBKWebViewActivity whose onClick does nothing, so clicks on the view it is
 * set on have no effect.
 */
package com.telnetor.android.app;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {

    final CBKWebViewActivity activity;

    EmptyClickListener(CBKWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }

}
