/*
 * Gson type token capturing ResponseEntity<PublishSuccessBean>, so a publish reply's generic data
 * field is parsed as PublishSuccessBean.
 */
package com.telnetor.android.biz.travel;

import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.biz.travels.bean.PublishSuccessBean;
import com.google.gson.reflect.TypeToken;

class PublishResponseType extends TypeToken<ResponseEntity<PublishSuccessBean>> {
    final PublishTravelListener listener;

    PublishResponseType(PublishTravelListener listener) {
        this.listener = listener;
    }
}
