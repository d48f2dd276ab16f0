/*
 * Volley success callback for saving a travel. It parses the reply and either shows the server's
 * error or treats the save as done, broadcasting a profile update and finishing the editor with
 * RESULT_OK.
 */
package com.telnetor.android.biz.travel;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.Response;
import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;
import com.google.gson.JsonObject;

class SaveTravelResponseListener implements Response.Listener<String> {
    final EditTravelActivity activity;

    SaveTravelResponseListener(EditTravelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String s) {
        Logger.info("=======s===" + s);
        ResponseEntity<JsonObject> entity = activity.gson.fromJson(s, new SaveResponseType(this).getType());
        // Only a parsed reply with a code other than 200 is a failure; a null parse, e.g. from an
        // empty body, falls into the success branch.
        if (entity != null && entity.code != 200) {
            ViewUtils.showToast(activity, "" + entity.message);
            // The dialog closes but the activity stays open, so the user can keep editing.
            activity.loadingDialog.dismiss();
        } else {
            activity.sendBroadcast(new Intent("com.telnetor.android.updateUserProfile"));
            // All three source branches, edit, apply_author and any other value, set RESULT_OK and
            // finish alike; only the last one logs.
            if ("edit".equals(activity.source)) {
                activity.setResult(Activity.RESULT_OK, null);
                activity.finish();
            } else if ("apply_author".equals(activity.source)) {
                activity.setResult(Activity.RESULT_OK, null);
                activity.finish();
            } else {
                Logger.info("======保存成功===");
                activity.setResult(Activity.RESULT_OK, null);
                activity.finish();
            }
        }
    }
}
