/*
 * Parses the server reply to a request to leave the group. The reply is read as
 * ResponseEntity<Boolean> and turned into one of three toasts, and the screen closes only on
 * confirmed success.
 */
package com.telnetor.android.biz.message;

import com.android.volley.Response;
import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;

class QuitGroupResponseListener implements Response.Listener {

    final GroupInfoActivity activity;

    QuitGroupResponseListener(GroupInfoActivity groupInfoActivity) {
        this.activity = groupInfoActivity;
    }

    public void handleQuitResponse(String str) {
        Logger.info("=====response===" + str);
        // The raw String body is parsed through QuitGroupTypeToken. For an empty body Gson returns
        // null, which falls through to the last toast.
        ResponseEntity<Boolean> responseEntity = this.activity.gson.fromJson(str, new QuitGroupTypeToken(this).getType());
        // Success needs all three conditions. A reply with code 200 and data false fails this
        // check and the next one, so it gets the final fixed toast.
        if (responseEntity != null && responseEntity.code == 200 && Boolean.TRUE.equals(responseEntity.data)) {
            ViewUtils.showToast(this.activity.mContext, "退群成功");
            // Closes the group-info screen right after the toast. The group is logged after
            // finish() has been called.
            this.activity.finish();
            Logger.info("==groupBean===" + this.activity.group);
            return;
        }
        // For any non-200 code the server's message is shown. The "" + prefix turns a null message
        // into the text "null" rather than throwing.
        if (responseEntity != null && responseEntity.code != 200) {
            ViewUtils.showToast(this.activity.mContext, "" + responseEntity.message);
            return;
        }
        // Covers a null parse result and a reply with code 200 whose data is not TRUE.
        ViewUtils.showToast(this.activity.mContext, "退群失败");
    }

    @Override // com.android.volley.Response.Listener
    public void onResponse(Object obj) {
        // The raw Listener passes an Object, so the request must deliver a String body or this
        // cast throws.
        handleQuitResponse((String) obj);
    }
}
