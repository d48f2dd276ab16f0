/*
 * Starts ImageGridActivity for a result when clicked, asking for a cropped image with a height
 * extra of 619.
 */
package com.telnetor.android.biz.usercenter;

import android.content.Intent;
import android.view.View;

import com.telnetor.android.biz.photo.ImageGridActivity;

class UserApplyAvatarPickListener implements View.OnClickListener {
    private final UserApplyActivity activity;

    UserApplyAvatarPickListener(final UserApplyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        //pick and crop an image
        Intent intent = new Intent();
        intent.setClass(activity, ImageGridActivity.class);
        intent.putExtra("crop", true);
        intent.putExtra("height", 619f);
        // Request code 1 tells this result apart from the cover picker's, which sends the same
        // extras under code 7.
        activity.startActivityForResult(intent, 1);
    }
}
