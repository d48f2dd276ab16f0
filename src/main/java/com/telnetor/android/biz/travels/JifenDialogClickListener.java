/*
 * Click handler for jifendialog. close_dialog only dismisses the dialog, while get_hongbao
 * dismisses it and then calls goJifenWeb; other view ids do nothing.
 */
package com.telnetor.android.biz.travels;

import android.view.View;

import com.telnetor.android.R;

class JifenDialogClickListener implements View.OnClickListener {
    final TravelDetailActivity activity;

    JifenDialogClickListener(TravelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_dialog:
                this.activity.jifendialog.dismiss();
                return;
            case R.id.get_hongbao:
                // Both buttons dismiss the dialog first, so it never stays open after either is
                // pressed.
                this.activity.jifendialog.dismiss();
                this.activity.goJifenWeb();
                return;
            default:
                return;
        }
    }
}
