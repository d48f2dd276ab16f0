/*
 * Parses the server reply to a share callback and shows its message.
 */
package com.telnetor.android.biz.travel;

import com.android.volley.Response;
import com.telnetor.android.biz.bean.ShareBean;
import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.util.Logger;

class ShareResponseListener implements Response.Listener {
    final OldTravelDetailActivity activity;

    ShareResponseListener(OldTravelDetailActivity activity) {
        this.activity = activity;
    }

    public void parseShareResult(String jsonString) {
        Logger.info("======result====" + jsonString);
        // ShareResponseType carries ResponseEntity<ShareBean>, so Gson builds data as a ShareBean.
        ResponseEntity<ShareBean> response = this.activity.gson.fromJson(jsonString, new ShareResponseType(this).getType());
        // Only a non-null reply with code 200 shows the dialog. Any other code, or JSON that
        // parses to null, is ignored without notice.
        if (response != null && response.code == 200) {
            ShareBean shareBean = (ShareBean) response.data;
            this.activity.showMessageDialog(shareBean.msg);
        }
    }

    @Override
    public void onResponse(Object object) {
        parseShareResult((String) object);
    }
}
