/*
 * Gson TypeToken that keeps ResponseEntity<ShareBean> as the full generic type when the
 * share-callback reply is parsed.
 */
package com.telnetor.android.biz.travel;

import com.telnetor.android.biz.bean.ShareBean;
import com.telnetor.android.biz.model.ResponseEntity;
import com.google.gson.reflect.TypeToken;

class ShareResponseType extends TypeToken<ResponseEntity<ShareBean>> {
    final ShareResponseListener listener;

    ShareResponseType(ShareResponseListener listener) {
        this.listener = listener;
    }
}
