/*
 * Opens UserCollectionsActivity for the profile's favourite shops. It passes a title built from
 * the given name, type "shop", the author name and the loaded shopFavorites list.
 */
package com.telnetor.android.biz.usercenter;

import android.content.Intent;
import android.view.View;

class UserProfileShopFavoritesListener implements View.OnClickListener{

    final UserProfileActivity activity;

    final String title;

    UserProfileShopFavoritesListener(UserProfileActivity activity, String title){
        this.activity = activity;
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, UserCollectionsActivity.class);
        intent.putExtra("title",String.format("%s收藏的商户", title));
        // Because the type is not "my_travel", UserCollectionsRequest also sends type=shop and
        // lastOrder=0.
        intent.putExtra("type", "shop");
        // Reads activity.profile, so the profile must be loaded before the click.
        intent.putExtra("authorName",activity.profile.authorName);
        intent.putParcelableArrayListExtra("collections", activity.profile.shopFavorites);
        activity.startActivity(intent);
    }
}
