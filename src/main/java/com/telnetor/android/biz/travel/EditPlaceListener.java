/*
 * Click handler that opens the place editor for a travel entry, storing the entry's index in
 * activity.editIndex and taking the travel and place ids from the PlaceBean itself.
 */
package com.telnetor.android.biz.travel;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.telnetor.android.biz.travels.bean.PlaceBean;

class EditPlaceListener implements View.OnClickListener {

    final EditTravelActivity activity;
    final int index;
    final PlaceBean place;

    EditPlaceListener(EditTravelActivity activity, int index, PlaceBean place) {
        this.activity = activity;
        this.index = index;
        this.place = place;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://edit_place"));
        activity.editIndex = index;
        intent.putExtra("tag", place.type);
        intent.putExtra("place", place);
        // Passed as is; a place without placeId sends null, with no fallback to place.id.
        intent.putExtra("placeId", place.placeId);
        intent.putExtra("type", "edit");
        intent.putExtra("travelId", place.travelId);
        intent.putExtra("shopId", place.shopId);
        // Same request code 16 as EditIndexedPlaceListener, so both editors return through the
        // same result handling.
        activity.startActivityForResult(intent, 16);
    }
}
