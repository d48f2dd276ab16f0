/*
 * Parses the response into ResponseEntity<JsonObject>. Success finishes the activity with
 * RESULT_OK and an empty Intent, while a parse failure or a non-200 code shows a toast and
 * re-enables deleteButton.
 */
package com.telnetor.android.biz.travel;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.Response;
import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

class SubmitResponseListener implements Response.Listener<String> {
    final AddPlaceActivity activity;

    SubmitResponseListener(AddPlaceActivity activity) {
        this.activity = activity;
    }

    public void handleSubmitResponse(String s) {
        Logger.info("=======s===" + s);
        ResponseEntity<JsonObject> entity;
        try {
            // Malformed JSON throws JsonSyntaxException, which shows a network-error toast,
            // re-enables the button and stops here.
            entity = activity.gson.fromJson(s, new SubmitResponseTypeToken(this).getType());
        } catch (JsonSyntaxException e) {
            ViewUtils.showToast(activity, "网络错误");
            activity.deleteButton.setEnabled(true);
            return;
        }
        // A null entity, which Gson returns for an empty body, is treated the same as code 200.
        if (entity == null || entity.code == 200) {
            Intent data = new Intent();
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        } else {
            ViewUtils.showToast(activity, "" + entity.message);
            activity.deleteButton.setEnabled(true);
        }
    }

    @Override
    public void onResponse(String response) {
        handleSubmitResponse(response);
    }
}
