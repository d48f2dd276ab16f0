/*
 * Fades CBKWebViewActivity's shareTipView as its webView scrolls. Alpha falls linearly from 1 at
 * the top of the page to 0 at limit. limit is a pixel position: the screen height scaled by a
 * fixed fraction, minus the bar height and the tip's own height.
 */
package com.telnetor.android.app;

import com.telnetor.android.R;
import com.telnetor.android.util.ScreenUtils;
import com.telnetor.android.widget.ScrollWebView;

class ScrollListener implements ScrollWebView.OnScrollChangedListener {

    final CBKWebViewActivity activity;

    ScrollListener(CBKWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        int scrollHeight = activity.webView.getScrollY();
        float factor;
        // fade the share tip out as the page scrolls towards it
        int limit = (int) (ScreenUtils.getInstance().getScreenHeight() * 0.8597222F
                - activity.getResources().getDimension(R.dimen.bar_height) - activity.shareTipView.getHeight());
        if (scrollHeight > limit) {
            activity.shareTipView.setAlpha(0f);
        } else {
            // Example: with limit 1000 and scrollY 250, alpha is (1000 - 250) / 1000 = 0.75, and
            // at scrollY 1000 it reaches 0.
            factor = (float) (limit - scrollHeight) / limit;
            activity.shareTipView.setAlpha(factor);
        }

    }

}
