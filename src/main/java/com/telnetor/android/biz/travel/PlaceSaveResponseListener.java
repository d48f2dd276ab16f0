/*
 * On a successful save, completes the server's PlaceBean with local form state and returns it to
 * the caller through setResult(RESULT_OK) followed by finish.
 */
package com.telnetor.android.biz.travel;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.Response;
import com.telnetor.android.biz.travels.bean.PlaceBean;
import com.telnetor.android.util.Logger;

import java.util.ArrayList;
import java.util.List;

class PlaceSaveResponseListener implements Response.Listener<PlaceBean> {

    final AddPlaceActivity activity;
    /**
     * Raw list of features built from the form entries; they are copied into place.features ahead
     * of foodFeature.
     */
    final List features;

    PlaceSaveResponseListener(AddPlaceActivity activity, List features) {
        this.activity = activity;
        this.features = features;
    }

    public void handlePlaceResult(PlaceBean place) {
        Intent intent = new Intent();
        intent.putExtra("place", place);
        // Only the last entry is checked: a trailing "edit" grid placeholder is removed so it is
        // not reported as an image.
        if (TextUtils.equals("edit", activity.imageUrls.get(activity.imageUrls.size() - 1))) {
            activity.imageUrls.remove(activity.imageUrls.size() - 1);
        }
        // The average price is taken from the trimmed text field, not from the server response.
        place.averagePrice = activity.priceEdit.getText().toString().trim();
        Logger.info("===averagePrice===" + place.averagePrice);
        Logger.info("====result.features=" + place.features);
        // Both lists are replaced rather than extended, so any images or features the server
        // returned are dropped. Features end up as the form features, then foodFeature when it is
        // set.
        place.images = new ArrayList<>();
        place.features = new ArrayList<>();
        place.features.addAll(features);
        if (activity.foodFeature != null)
            place.features.add(activity.foodFeature);
        place.images.addAll(activity.imageUrls);
        Logger.info("====result.images=" + place.images.size());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void onResponse(PlaceBean place) {
        handlePlaceResult(place);
    }
}
