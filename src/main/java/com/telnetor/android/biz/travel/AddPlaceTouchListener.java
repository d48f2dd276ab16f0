/*
 * Touch listener that returns false for every event, ACTION_MOVE included, so the view and its
 * parents keep handling touches as they normally would.
 */
package com.telnetor.android.biz.travel;

import android.view.MotionEvent;
import android.view.View;

class AddPlaceTouchListener implements android.view.View.OnTouchListener {

    private final AddPlaceActivity activity;

    AddPlaceTouchListener(AddPlaceActivity addImageActivity) {
        this.activity = addImageActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
        }
        return false;
    }
}
