/*
 * Gson type token for a ResponseEntity wrapping UserCollections of Shop; subclassing TypeToken
 * keeps the nested generic type at runtime so Gson can build the right objects, and the fragment
 * is only stored.
 */
package com.telnetor.android.biz.my.fragment;

import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.biz.model.Shop;
import com.telnetor.android.biz.usercenter.model.UserCollections;
import com.google.gson.reflect.TypeToken;

/**
 * 我所收藏的商品tokentype
 */
class CollectGoodsTypeToken extends TypeToken<ResponseEntity<UserCollections<Shop>>> {
    final MyCollectGoodsFragment fragment;

    CollectGoodsTypeToken(MyCollectGoodsFragment myCollectGoodsFragment1) {
        super();
        fragment = myCollectGoodsFragment1;
    }

}
