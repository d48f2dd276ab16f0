/*
 * Opens CitySelectActivity for a result when clicked, so the chosen city comes back to
 * UserApplyActivity under request code 4.
 */
package com.telnetor.android.biz.usercenter;

import android.content.Intent;
import android.view.View;

import com.telnetor.android.biz.city.CitySelectActivity;

class UserApplyCityPickListener implements View.OnClickListener {
    private final UserApplyActivity activity;

    UserApplyCityPickListener(final UserApplyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(activity, CitySelectActivity.class);
        // The "source" extra tags the request as coming from the apply-author screen.
        intent.putExtra("source", "apply_author");
        //start CitySelectActivity to pick city
        activity.startActivityForResult(intent, 4);
    }
}
