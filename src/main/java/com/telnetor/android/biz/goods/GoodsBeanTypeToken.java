/*
 * Gives Gson the full generic type ResponseEntity<GoodsBean>, which HotTagsResponseListener uses
 * to parse the hot-tags response.
 */
package com.telnetor.android.biz.goods;

import com.telnetor.android.biz.goods.bean.GoodsBean;
import com.telnetor.android.biz.model.ResponseEntity;
import com.google.gson.reflect.TypeToken;

/**
 * Subclassing TypeToken keeps the generic argument readable at runtime, so getType() returns the
 * parameterized type rather than a raw ResponseEntity.
 */
class GoodsBeanTypeToken extends
        TypeToken<ResponseEntity<GoodsBean>> {
    final HotTagsResponseListener listener;

    GoodsBeanTypeToken(HotTagsResponseListener hottagsresponselistener) {
        listener = hottagsresponselistener;
    }
}
