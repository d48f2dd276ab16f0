/*
 * Captures ResponseEntity<ShareBean> as a full generic type, so ShareResponseListener can have
 * Gson build the data field as a ShareBean.
 */
package com.telnetor.android.biz.travels;

import com.telnetor.android.biz.bean.ShareBean;
import com.telnetor.android.biz.model.ResponseEntity;
import com.google.gson.reflect.TypeToken;

class ShareTypeToken extends TypeToken<ResponseEntity<ShareBean>> {
    final ShareResponseListener parent;

    ShareTypeToken(ShareResponseListener listener) {
        this.parent = listener;
    }
}
