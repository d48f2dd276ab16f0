/*
 * Handles the server reply to a share report. The JSON is parsed into ResponseEntity<ShareBean>
 * through ShareTypeToken, and on code 200 the returned msg is shown with
 * activity.showMessageDialog.
 */
package com.telnetor.android.app;

import com.android.volley.Response;
import com.telnetor.android.biz.bean.ShareBean;
import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.util.Logger;
import com.google.gson.reflect.TypeToken;

class ShareResponseListener implements Response.Listener<String> {
    final CBKWebViewActivity activity;

    ShareResponseListener(CBKWebViewActivity activity) {
        this.activity = activity;
    }

    public void handleShareResponse(String response) {
        Logger.info("====result===" + response);
        TypeToken<ResponseEntity<ShareBean>> type = new ShareTypeToken(this);
        ResponseEntity<ShareBean> responseEntity = activity.gson.fromJson(response, type.getType());
        // A null entity or any other code ends silently, so the user sees no dialog.
        if(responseEntity!=null && responseEntity.code == 200){
            ShareBean shareBean = responseEntity.data;
            activity.showMessageDialog(shareBean.msg);
        }

    }

    @Override
    public void onResponse(String response) {
        handleShareResponse(response);

    }
}
