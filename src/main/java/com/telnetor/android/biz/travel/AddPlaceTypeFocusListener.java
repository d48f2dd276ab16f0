/*
 * Sends an "upload_add_input" event with this listener's fixed type string under "type" each time
 * the view gains focus. This is the same event AddPlaceFeatureFocusListener sends with a feature
 * title.
 */
package com.telnetor.android.biz.travel;

import android.view.View;

import java.util.HashMap;

class AddPlaceTypeFocusListener implements android.view.View.OnFocusChangeListener {

    private final AddPlaceActivity activity;
    private final String type;

    AddPlaceTypeFocusListener(AddPlaceActivity addImageActivity, String type) {
        this.activity = addImageActivity;
        this.type = type;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(hasFocus){
            HashMap<String,String> event = new HashMap<String, String>();
            event.put("type", type);
            activity.uMengOnEvent("upload_add_input",event);
        }
    }
}
