/*
 * Opens UserCollectionsActivity for the profile's favourite travels. It passes a title built from
 * the given name, type "travel", the author name and the loaded travelFavorites list.
 */
package com.telnetor.android.biz.usercenter;

import android.content.Intent;
import android.view.View;

class UserProfileTravelFavoritesListener implements View.OnClickListener{
    final UserProfileActivity activity;

    final String title;

    UserProfileTravelFavoritesListener(UserProfileActivity activity, String title){
        this.activity = activity;
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, UserCollectionsActivity.class);
        intent.putExtra("title",String.format("%s收藏的体验", title));
        // Because the type is not "my_travel", UserCollectionsRequest also sends type=travel and
        // lastOrder=0.
        intent.putExtra("type", "travel");
        // Reads activity.profile, so the profile must be loaded before the click.
        intent.putExtra("authorName",activity.profile.authorName);
        intent.putParcelableArrayListExtra("collections", activity.profile.travelFavorites);
        activity.startActivity(intent);
    }
}
