/*
 * Handles the delete click for a place: if the activity has no travelId it only shows a toast, and
 * otherwise it opens the activity's delete dialog.
 */
package com.telnetor.android.biz.travel;

import android.text.TextUtils;
import android.view.View;

import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;

class AddPlaceDeleteClickListener implements android.view.View.OnClickListener {

    private final AddPlaceActivity activity;

    AddPlaceDeleteClickListener(AddPlaceActivity addImageActivity) {
        this.activity = addImageActivity;
    }

    @Override
    public void onClick(View v) {
        Logger.info("=========删除游记===");
        // TextUtils.isEmpty is true for both null and "", so neither value ever reaches
        // showDeleteDialog.
        if(TextUtils.isEmpty(activity.travelId)){
            ViewUtils.showToast(activity , "你还没有写玩法的地点了");
        }else{
            activity.showDeleteDialog();
        }
    }
}
