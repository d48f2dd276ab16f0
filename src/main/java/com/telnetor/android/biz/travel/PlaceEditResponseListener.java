/*
 * Success handler for the place-edit save request sent from AddPlaceActivity. It takes the
 * PlaceBean the server returns and overwrites its price, images and features with the values still
 * held by the activity's form. It then returns the bean under "place" as the RESULT_OK data and
 * finishes the activity. The features list comes from the caller at construction, while the price,
 * image list and food feature are read from the activity when the response arrives.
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

class PlaceEditResponseListener implements Response.Listener<PlaceBean> {

    final AddPlaceActivity activity;
    final List features;

    PlaceEditResponseListener(AddPlaceActivity activity, List features) {
        this.activity = activity;
        this.features = features;
    }

    /**
     * After a successful save, returns the place with the local price, images and features, then
     * closes the screen.
     */
    public void handleSavedPlace(PlaceBean place) {
        Intent intent = new Intent();
        intent.putExtra("place", place);
        // The price is the trimmed text of priceEdit, so an empty field gives an empty string
        // rather than null.
        place.averagePrice = activity.priceEdit.getText().toString().trim();
        Logger.info("===averagePrice===" + place.averagePrice);
        // A trailing "edit" picker tile is dropped so only real images are returned; imageUrls
        // must not be empty.
        if (TextUtils.equals("edit", activity.imageUrls.get(activity.imageUrls.size() - 1))) {
            // This changes the activity's own imageUrls list, so the edit tile is also gone from
            // it after this call.
            activity.imageUrls.remove(activity.imageUrls.size() - 1);
        }
        // Images and features are rebuilt here, replacing what the server sent; the food feature,
        // if set, goes last.
        place.images = new ArrayList<>();
        // Example: features [a, b] with food feature f give place.features [a, b, f]. With a null
        // foodFeature the result is [a, b].
        place.features = new ArrayList<>();
        place.features.addAll(features);
        if (activity.foodFeature != null)
            place.features.add(activity.foodFeature);
        place.images.addAll(activity.imageUrls);
        Logger.info("====result.images=" + place.images.size());
        // setResult has to come before finish, or the caller does not receive this result.
        activity.setResult(Activity.RESULT_OK, intent);
        Logger.info("=====提交成功====");
        activity.finish();
    }

    @Override
    public void onResponse(PlaceBean place) {
        handleSavedPlace(place);
    }
}
