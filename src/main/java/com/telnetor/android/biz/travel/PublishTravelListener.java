/*
 * Volley success callback for publishing a travel. It parses the reply into
 * ResponseEntity<PublishSuccessBean>; on code 200 it broadcasts a profile update, closes the
 * loading dialog and, when a travel id came back, opens the publish screen and finishes the
 * editor. Any other outcome shows a toast, re-enables the publish button and closes the dialog.
 */
package com.telnetor.android.biz.travel;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.Response;
import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.biz.travels.bean.PublishSuccessBean;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;

class PublishTravelListener implements Response.Listener<String> {
    final EditTravelActivity activity;

    PublishTravelListener(EditTravelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String s) {
        Logger.info("=======s===" + s);
        // PublishResponseType supplies the generic type, which Gson needs because a plain class
        // literal cannot carry PublishSuccessBean.
        ResponseEntity<PublishSuccessBean> entity = activity.gson.fromJson(s, new PublishResponseType(this).getType());
        if (entity != null && entity.code == 200) {
            activity.sendBroadcast(new Intent("com.telnetor.android.updateUserProfile"));
            PublishSuccessBean bean = entity.data;
            activity.loadingDialog.dismiss();
            // Navigation needs a non-empty travelId; with code 200 but no id the dialog closes and
            // the editor stays open.
            if (bean != null && !TextUtils.isEmpty(bean.travelId)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://publish"));
                // Concatenated with an empty string so the extra is stored as a String.
                intent.putExtra("travelId", "" + bean.travelId);
                // Set before finish so the caller receives RESULT_OK with no data.
                activity.setResult(Activity.RESULT_OK, null);
                activity.startActivity(intent);
                activity.finish();
            }
        } else {
            // A parsed reply shows its own message; a null parse, e.g. from an empty body, shows
            // the generic network-failure text.
            ViewUtils.showToast(activity, entity != null ? "" + entity.message : "网络错误，发布失败");
            // Re-enabled so the user can publish again after a failed or unreadable answer.
            activity.rightNavButton.setEnabled(true);
            activity.loadingDialog.dismiss();
        }
    }
}
