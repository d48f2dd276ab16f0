/*
 * Click handler bound to one ShareModelWebBean. A tap passes that bean to
 * activity.startShareIntent, so each button shares the bean it was created with.
 */
package com.telnetor.android.app;

import android.view.View;

import com.telnetor.android.biz.bean.ShareModelWebBean;

class ShareClickListener implements View.OnClickListener {
    final CBKWebViewActivity activity;
    final ShareModelWebBean bean;

    ShareClickListener(CBKWebViewActivity activity, ShareModelWebBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        activity.startShareIntent(bean);
    }
}
