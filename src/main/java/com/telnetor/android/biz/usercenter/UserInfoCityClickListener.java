/*
 * Passes "myinfo_city" to uMengOnEvent, then opens CitySelectActivity with the extra source set to
 * "userinfo". The activity is started for result with request code 4, so the chosen city comes
 * back to UserInfoActivity under that code.
 */
package com.telnetor.android.biz.usercenter;

import android.content.Intent;
import android.view.View;

import com.telnetor.android.biz.city.CitySelectActivity;

class UserInfoCityClickListener implements View.OnClickListener{
    final UserInfoActivity activity;

    UserInfoCityClickListener(UserInfoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.uMengOnEvent("myinfo_city");
        Intent intent = new Intent();
        intent.setClass(activity, CitySelectActivity.class);
        intent.putExtra("source","userinfo");
        activity.startActivityForResult(intent, 4);
    }
}
