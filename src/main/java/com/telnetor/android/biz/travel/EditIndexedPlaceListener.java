/*
 * Click handler that opens the place editor for one entry of a travel. It stores the entry's
 * position in activity.editIndex, fills the intent from the PlaceBean and the activity's travelId,
 * and starts the editor for a result under request code 16.
 */
package com.telnetor.android.biz.travel;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.telnetor.android.biz.travels.bean.PlaceBean;
import com.telnetor.android.util.Logger;

class EditIndexedPlaceListener implements View.OnClickListener {

    final EditTravelActivity activity;
    final int index;
    final PlaceBean place;

    EditIndexedPlaceListener(EditTravelActivity activity, int index, PlaceBean place) {
        this.activity = activity;
        this.index = index;
        this.place = place;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://edit_place"));
        // Set before the editor starts, so editIndex already names this entry when the result
        // arrives.
        activity.editIndex = index;
        Logger.info("===editIndex===" + activity.editIndex);
        Logger.info("====travel.ID==" + activity.travelId);
        Logger.info("====place.id==" + place.placeId);
        Logger.info("====place.shopId=" + place.shopId);
        intent.putExtra("tag", place.type);
        intent.putExtra("place", place);
        // Falls back to place.id when placeId is null, so a place that has only an id still sends
        // an identifier.
        intent.putExtra("placeId", place.placeId == null ? place.id : place.placeId);
        intent.putExtra("type", "edit");
        // Taken from the activity rather than from the place, unlike EditPlaceListener.
        intent.putExtra("travelId", activity.travelId);
        intent.putExtra("shopId", place.shopId);
        activity.startActivityForResult(intent, 16);
    }
}
