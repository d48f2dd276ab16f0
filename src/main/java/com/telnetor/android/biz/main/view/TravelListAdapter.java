/*
 * Turns each Travel in the adapter's list into a row view, and picks the row class from the item's
 * type field. Types 1 and 3 get a TravelTopicListItem with a thumbnail, title and subtitle. Type 2
 * gets a TravelShareListItem, which also shows an author avatar, a composed subtitle, an essential
 * badge and an optional price. A recycled convertView is reused only when it is already the
 * matching row class; otherwise a new row is built. All of that row's shown fields are then bound
 * again.
 */
package com.telnetor.android.biz.main.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.telnetor.android.biz.model.Travel;
import com.telnetor.android.image.ImageLoaderManager;
import com.telnetor.android.util.BitmapUtils;
import com.telnetor.android.util.BitmapUtils.ImageSize;
import com.telnetor.android.util.Logger;
import com.telnetor.android.widget.ListAdapter;

public class TravelListAdapter extends ListAdapter<Travel> {

    public TravelListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Travel data = getItem(position);
        View item = null;
        // Any type other than 1, 2 or 3 takes the default branch, which leaves item null, so
        // getView returns null for that position.
        switch (data.type) {
            case 1:
            case 3:
                TravelTopicListItem listItem;
                // The instanceof test also fails for a null convertView or a row of the other
                // class, so a share row offered for a topic item is replaced, not cast.
                if (convertView instanceof TravelTopicListItem) {
                    listItem = (TravelTopicListItem) convertView;
                    item = listItem;
                }
                else {
                    listItem = new TravelTopicListItem(getContext());
                    item = listItem;
                }
                // The thumbnail URL gets the S640 size suffix and loads through the single loader
                // held by ImageLoaderManager.
                listItem.thumbnail.setImageUrl(BitmapUtils.appendSizeSuffix(data.image,
                        ImageSize.S640), ImageLoaderManager.getInstance()
                        .getImageLoader());
                listItem.title.setText(data.title);
                listItem.subtitle.setText(data.subTitle);
                break;
            case 2:
                TravelShareListItem shareListItem;
                if (convertView instanceof TravelShareListItem) {
                    shareListItem = (TravelShareListItem) convertView;
                    item = shareListItem;
                }
                else {
                    shareListItem = new TravelShareListItem(getContext());
                    item = shareListItem;
                }
                shareListItem.thumbnail
                        .setImageUrl(BitmapUtils.appendSizeSuffix(data.image,
                                ImageSize.S640), ImageLoaderManager
                                .getInstance().getImageLoader());
                // The avatar asks for the C300 suffix instead of the S640 suffix the thumbnail
                // uses.
                shareListItem.avatar.setImageUrl(BitmapUtils.appendSizeSuffix(
                        data.authorImage, ImageSize.C300),
                        ImageLoaderManager.getInstance().getImageLoader());
                shareListItem.title.setText(data.title);
                String subtitle = shareListItem.buildSubtitle(data);
                shareListItem.subtitle.setText(subtitle);
                // Visibility is set in both branches because a recycled row may still show the
                // badge from the item it displayed before.
                if (data.isEssential) {
                    shareListItem.goodTravelIcon.setVisibility(View.VISIBLE);
                }
                else {
                    shareListItem.goodTravelIcon.setVisibility(View.GONE);
                }
                Logger.info("===data.price==" + data.price);
                // TextUtils.isEmpty counts both null and an empty string as no price, so the whole
                // price layout is hidden rather than showing a blank label.
                if (!TextUtils.isEmpty(data.price)) {
                    shareListItem.priceLayout.setVisibility(View.VISIBLE);
                    shareListItem.price.setText(data.price);
                }
                else {
                    shareListItem.priceLayout.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
        return item;
    }
}
