/*
 * Reports focus on one place feature's input: each time the view gains focus, it sends an
 * "upload_add_input" event whose "type" value is the feature's title. Losing focus sends nothing,
 * and the title is read when focus arrives, not when the listener is built.
 */
package com.telnetor.android.biz.travel;

import android.view.View;

import com.telnetor.android.biz.model.PlaceFeature;

import java.util.HashMap;

class AddPlaceFeatureFocusListener implements android.view.View.OnFocusChangeListener {

    private final AddPlaceActivity activity;
    private final PlaceFeature feature;

    AddPlaceFeatureFocusListener(AddPlaceActivity addImageActivity, PlaceFeature feature) {
        this.activity = addImageActivity;
        this.feature = feature;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(hasFocus){
            HashMap<String,String> event = new HashMap<String, String>();
            event.put("type", feature.title);
            activity.uMengOnEvent("upload_add_input",event);
        }
    }
}
