/*
 * TypeToken subclass that gives Gson the full generic type ResponseEntity<ShareBean> for parsing
 * share replies in ShareResponseListener.
 */
package com.telnetor.android.app;

import com.telnetor.android.biz.bean.ShareBean;
import com.telnetor.android.biz.model.ResponseEntity;
import com.google.gson.reflect.TypeToken;

class ShareTypeToken extends TypeToken<ResponseEntity<ShareBean>> {
    final ShareResponseListener listener;

    ShareTypeToken(ShareResponseListener listener) {
        this.listener = listener;
    }
}
