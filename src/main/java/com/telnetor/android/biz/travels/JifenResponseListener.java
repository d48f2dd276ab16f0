/*
 * Parses the jifen reply into ResponseEntity<JifenBean> with the activity's shared Gson. For code
 * 200 with a positive jifenCount, it shows the count through the activity's customToast.
 */
package com.telnetor.android.biz.travels;

import com.android.volley.Response;
import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.biz.travels.bean.JifenBean;
import com.telnetor.android.util.Logger;

class JifenResponseListener implements Response.Listener<String> {
    final TravelDetailActivity activity;

    JifenResponseListener(TravelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String result) {
        Logger.info("======result====" + result);
        ResponseEntity<JifenBean> entity = this.activity.gson.fromJson(result, new JifenTypeToken(this).getType());
        if (entity != null && entity.code == 200) {
            JifenBean jifenBean = (JifenBean) entity.data;
            // A missing bean or a count of zero or less shows nothing; a jifenCount of 5 shows a
            // toast with 5 placed between the two fixed text parts.
            if (jifenBean != null && jifenBean.jifenCount > 0) {
                this.activity.customToast("积分+ " + jifenBean.jifenCount + "贝");
            }
        }
    }
}
