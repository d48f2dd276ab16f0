/*
 * Captures the generic type ResponseEntity<NiceTotalBean> for Gson, letting TabsResponseListener
 * parse tab replies despite type erasure.
 */
package com.telnetor.android.biz.nice;

import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.biz.nice.bean.NiceTotalBean;
import com.google.gson.reflect.TypeToken;

class TabsTypeToken extends TypeToken<ResponseEntity<NiceTotalBean>> {
   final TabsResponseListener owner;

    TabsTypeToken(TabsResponseListener owner) {
        this.owner = owner;
    }
}
