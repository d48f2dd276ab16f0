/*
 * Parses a share reply into ResponseEntity<ShareBean> with the activity's Gson. On code 200, it
 * shows the bean's msg in the activity's share dialog.
 */
package com.telnetor.android.biz.travels;

import com.android.volley.Response;
import com.telnetor.android.biz.bean.ShareBean;
import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.util.Logger;

class ShareResponseListener implements Response.Listener<String> {
    final TravelDetailActivity activity;

    ShareResponseListener(TravelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String result) {
        Logger.info("======result====" + result);
        ResponseEntity<ShareBean> entity = this.activity.gson.fromJson(result, new ShareTypeToken(this).getType());
        if (entity != null && entity.code == 200) {
            // Only the code is checked here, so a 200 reply is expected to carry a non-null data
            // bean.
            ShareBean shareBean = (ShareBean) entity.data;
            this.activity.showShareDialog(shareBean.msg);
        }
    }
}
