package com.telnetor.android.biz.usercenter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class UserProfileAddTravelListener implements View.OnClickListener{
    final UserProfileActivity activity;

    UserProfileAddTravelListener(UserProfileActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Opens the add-travel screen through the app deep link; no result is awaited.
        Intent iAddTravel = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://addtravel"));
        activity.startActivity(iAddTravel);
    }
}
