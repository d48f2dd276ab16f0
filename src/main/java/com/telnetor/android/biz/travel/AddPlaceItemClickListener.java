/*
 * Opens the activity's image picker when the tapped item's entry in imageUrls is the literal
 * "edit" slot; taps on real image URLs do nothing here.
 */
package com.telnetor.android.biz.travel;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

class AddPlaceItemClickListener implements AdapterView.OnItemClickListener {

    private final AddPlaceActivity activity;

    AddPlaceItemClickListener(AddPlaceActivity addImageActivity) {
        this.activity = addImageActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes imageUrls directly, so the adapter must show exactly that list in the
        // same order.
        String url = activity.imageUrls.get(position);
        if (TextUtils.equals("edit", url)) {
            activity.openImagePicker();
        }

    }
}
