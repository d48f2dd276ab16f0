/*
 * Gson type token subclass that keeps the nested generic type
 * ResponseEntity<UserCollections<ShopComment>> at runtime, which erasure would otherwise drop, so
 * responses can be parsed into it.
 */
package com.telnetor.android.biz.business;

import com.telnetor.android.biz.bean.ShopComment;
import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.biz.usercenter.model.UserCollections;
import com.google.gson.reflect.TypeToken;

class ShopCommentsTypeToken extends TypeToken<ResponseEntity<UserCollections<ShopComment>>> {
    final ShopCommentsListActivity activity;

    ShopCommentsTypeToken(ShopCommentsListActivity activity) {
        this.activity = activity;
    }
}
