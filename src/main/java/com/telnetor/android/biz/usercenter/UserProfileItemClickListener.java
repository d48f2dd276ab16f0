/*
 * Opens the detail screen for a tapped profile list item. It uses the ItemTag on the view to
 * choose the list and index: own travels, favourite travels or favourite shops. Each branch passes
 * both the object and its id as extras.
 */
package com.telnetor.android.biz.usercenter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.telnetor.android.util.Logger;

class UserProfileItemClickListener implements View.OnClickListener {
    final UserProfileActivity activity;

    UserProfileItemClickListener(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 点击事件
        UserProfileActivity.ItemTag viewHolder = (UserProfileActivity.ItemTag) v.getTag();
        Logger.info("===viewHolder==" + viewHolder.type + "====idx==" + viewHolder.position);

        Intent intent = new Intent();
        if ("my_travel".equals(viewHolder.type)) {
            // my_travel的位置比列表下标大1
            intent.setData(Uri.parse("telnetor://travelinfo"));
            // The position is shifted down by one, so position 3 reads travels.get(2). For this
            // type the position must be at least 1.
            intent.putExtra("travel", activity.profile.travels.get(viewHolder.position - 1));
            intent.putExtra("travelId", activity.profile.travels.get(viewHolder.position - 1).id);
            // The type extra is "2" when isSelf is true and "1" otherwise.
            if (activity.isSelf) {
                intent.putExtra("type", "2");
            } else {
                intent.putExtra("type", "1");
            }
            activity.startActivity(intent);
        } else if ("favor_travel".equals(viewHolder.type)) {
            intent.setData(Uri.parse("telnetor://travelinfo"));
            intent.putExtra("travel", activity.profile.travelFavorites.get(viewHolder.position));
            intent.putExtra("travelId", activity.profile.travelFavorites.get(viewHolder.position).id);
            activity.startActivity(intent);
        } else if ("shop".equals(viewHolder.type)) {
            intent.setData(Uri.parse("telnetor://shopinfo"));
            intent.putExtra("shop", activity.profile.shopFavorites.get(viewHolder.position));
            intent.putExtra("shopid", activity.profile.shopFavorites.get(viewHolder.position).shopId);
            activity.startActivity(intent);
        }
    }
}
