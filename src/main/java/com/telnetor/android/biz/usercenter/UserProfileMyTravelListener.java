/*
 * Opens UserCollectionsActivity for the profile's own travels. It passes a title built from the
 * given name, type "my_travel", isMyself, the author name and the travels list already loaded.
 */
package com.telnetor.android.biz.usercenter;

import android.content.Intent;
import android.view.View;

class UserProfileMyTravelListener implements View.OnClickListener{
    final UserProfileActivity activity;

    final String title;

    UserProfileMyTravelListener(UserProfileActivity activity,String title){
        this.activity = activity;
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, UserCollectionsActivity.class);
        intent.putExtra("title",String.format("%s的度假体验", title));
        // Type "my_travel" is what makes UserCollectionsRequest leave out type and lastOrder.
        intent.putExtra("type", "my_travel");
        intent.putExtra("isMyself", activity.isSelf);
        // Reads activity.profile, so the profile must be loaded before this view can be clicked
        // without a NullPointerException.
        intent.putExtra("authorName", activity.profile.authorName);
        intent.putParcelableArrayListExtra("collections", activity.profile.travels);
        activity.startActivity(intent);
    }
}
