/*
 * Holds the full type ResponseEntity<GoodsSearchModelBean>, built with Guava's TypeToken, so the
 * result list screen can parse its response generically.
 */
package com.telnetor.android.biz.goods;

import com.telnetor.android.biz.goods.bean.GoodsSearchModelBean;
import com.telnetor.android.biz.model.ResponseEntity;
import com.google.common.reflect.TypeToken;

class GoodsSearchModelType extends
        TypeToken<ResponseEntity<GoodsSearchModelBean>> {
    final GoodsResuleListActivity activity;

    GoodsSearchModelType(GoodsResuleListActivity goodsResuleListActivity) {
        activity = goodsResuleListActivity;
    }
}
