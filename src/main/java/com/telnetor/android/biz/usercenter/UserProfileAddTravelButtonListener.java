package com.telnetor.android.biz.usercenter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class UserProfileAddTravelButtonListener implements View.OnClickListener{
    final UserProfileActivity activity;

    UserProfileAddTravelButtonListener(UserProfileActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Same deep link as UserProfileAddTravelListener; both open the add-travel screen.
        Intent iAddTravel = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://addtravel"));
        activity.startActivity(iAddTravel);
    }
}
