/*
 * Gson type token for a ResponseEntity of UserCollections of Travel;
 * CollectionListFragment.httpSuccess uses it when type is exactly travel, and the fragment is only
 * stored.
 */
package com.telnetor.android.biz.my.fragment;

import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.biz.model.Travel;
import com.telnetor.android.biz.usercenter.model.UserCollections;
import com.google.gson.reflect.TypeToken;

/**
 * 获取我所收藏的游记的type
 */
class TravelCollectionTypeToken extends TypeToken<ResponseEntity<UserCollections<Travel>>> {
    final CollectionListFragment fragment;

    TravelCollectionTypeToken(CollectionListFragment collectionlistfragment) {
        super();
        fragment = collectionlistfragment;
    }
}
