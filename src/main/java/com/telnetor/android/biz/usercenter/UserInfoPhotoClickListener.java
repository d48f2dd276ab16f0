/*
 * Passes "myinfo_photo" to uMengOnEvent and opens ImageGridActivity for result with request code
 * 1. It adds a boolean crop extra set to true and a height extra of 619f.
 */
package com.telnetor.android.biz.usercenter;

import android.content.Intent;
import android.view.View;

import com.telnetor.android.biz.photo.ImageGridActivity;

class UserInfoPhotoClickListener implements View.OnClickListener{
    final UserInfoActivity activity;

    UserInfoPhotoClickListener(UserInfoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.uMengOnEvent("myinfo_photo");
        Intent intent = new Intent();
        intent.setClass(activity, ImageGridActivity.class);
        intent.putExtra("crop", true);
        // Height is stored as a float, so it has to be read with getFloatExtra; an int read would
        // return the default.
        intent.putExtra("height", 619f);
        activity.startActivityForResult(intent, 1);
    }
}
