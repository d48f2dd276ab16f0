/*
 * Parses the group-info JSON for OldUserCenterActivity into a ResponseEntity<ImGroupBean> with the
 * activity's Gson and stores the group on the activity. It then signals delayHandler with message
 * 3 when a group is present, or 4 when data is null. onResponse casts the raw Volley result to
 * String and hands it to handleResponse.
 */
package com.telnetor.android.biz.my;

import com.android.volley.Response;
import com.telnetor.android.biz.message.bean.ImGroupBean;
import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.util.Logger;

class GroupInfoResponseListener implements Response.Listener {
    final OldUserCenterActivity activity;

    GroupInfoResponseListener(OldUserCenterActivity activity) {
        this.activity = activity;
    }

    void handleResponse(String response) {
        Logger.info("=====response===" + response);
        ResponseEntity<ImGroupBean> responseEntity = activity.gson.fromJson(response, new ImGroupResponseTypeToken(this).getType());

        if (responseEntity != null) {
            // Only code 200 is acted on; a null entity or any other code leaves groupBean and the
            // handler untouched.
            if (responseEntity.code == 200) {
                activity.groupBean = (ImGroupBean) responseEntity.data;
                Logger.info("=====token===" + activity.groupBean);
                if (activity.groupBean != null) {
                    activity.delayHandler.sendEmptyMessage(3);
                } else {
                    activity.delayHandler.sendEmptyMessage(4);
                }
            }
        }
    }

    @Override
    public void onResponse(Object object) {
        String response = (String) object;
        handleResponse(response);
    }
}
