/*
 * Gson type token for a ResponseEntity of UserCollections of Shop;
 * CollectionListFragment.httpSuccess uses it whenever type is not travel, and the fragment is only
 * stored.
 */
package com.telnetor.android.biz.my.fragment;

import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.biz.model.Shop;
import com.telnetor.android.biz.usercenter.model.UserCollections;
import com.google.gson.reflect.TypeToken;

/**
 * 获取我所收藏的商品的type
 */
class ShopCollectionTypeToken extends TypeToken<ResponseEntity<UserCollections<Shop>>> {
    final CollectionListFragment fragment;

    ShopCollectionTypeToken(CollectionListFragment collectionlistfragment) {
        super();
        fragment = collectionlistfragment;
    }
}
