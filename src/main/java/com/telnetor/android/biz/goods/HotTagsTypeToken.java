/*
 * Holds the full type ResponseEntity<UserCollections<DescBean>> that
 * GoodsSearchActivity.httpSuccess uses to parse keyword suggestions into DescBean rows.
 */
package com.telnetor.android.biz.goods;

import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.biz.search.bean.DescBean;
import com.telnetor.android.biz.usercenter.model.UserCollections;
import com.google.gson.reflect.TypeToken;

class HotTagsTypeToken extends
        TypeToken<ResponseEntity<UserCollections<DescBean>>> {
    final GoodsSearchActivity activity;

    HotTagsTypeToken(GoodsSearchActivity goodssearchactivity) {
        activity = goodssearchactivity;
    }
}
