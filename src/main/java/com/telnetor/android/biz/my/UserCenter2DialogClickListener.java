/*
 * Dismisses the second user center screen's dialog when its OK view is clicked; clicks on other
 * views do nothing.
 */
package com.telnetor.android.biz.my;

import android.view.View;

import com.telnetor.android.R;

class UserCenter2DialogClickListener implements View.OnClickListener {
    final UserCenterActivity2 activity;

    UserCenter2DialogClickListener(UserCenterActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case  R.id.http_result_ok:
                activity.dialog.dismiss();
                break;
            default:break;
        }
    }
}
