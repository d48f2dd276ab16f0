/*
 * Grid item clicks open the image picker only when the tapped slot holds the "edit" placeholder
 * entry of imageUrls; taps on real image entries do nothing.
 */
package com.telnetor.android.biz.travel;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

class ImageItemClickListener implements AdapterView.OnItemClickListener {

    final AddPlaceActivity activity;

    ImageItemClickListener(AddPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes imageUrls directly, so the grid's items and the list must line up one
        // to one.
        if (TextUtils.equals("edit", activity.imageUrls.get(position))) {
            activity.openImagePicker();
        }
    }
}
