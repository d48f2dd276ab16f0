/*
 * Handles the reply to a travel delete. If the parsed ResponseEntity has code 200, it shows a
 * success toast, broadcasts com.telnetor.android.updateUserProfile, and finishes the activity. Any
 * other code shows a failure toast and sets the activity's request field to null.
 */
package com.telnetor.android.biz.travels;

import android.content.Intent;

import com.android.volley.Response;
import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.util.ViewUtils;

class DeleteResponseListener implements Response.Listener<String> {
    final TravelDetailActivity activity;

    DeleteResponseListener(TravelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String result) {
        if (((ResponseEntity) this.activity.gson.fromJson(result, ResponseEntity.class)).code == 200) {
            TravelDetailActivity travelDetailActivity = this.activity;
            travelDetailActivity.isFavor = !travelDetailActivity.isFavor;
            ViewUtils.showToast(this.activity.mContext, "删除成功");
            this.activity.sendBroadcast(new Intent("com.telnetor.android.updateUserProfile"));
            this.activity.finish();
            return;
        }
        ViewUtils.showToast(this.activity.mContext, "删除失败");
        TravelDetailActivity travelDetailActivity = this.activity;
        travelDetailActivity.request = null;
    }
}
