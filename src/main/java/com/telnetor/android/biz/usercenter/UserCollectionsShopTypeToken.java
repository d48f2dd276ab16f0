/*
 * Gson TypeToken subclass that fixes ResponseEntity<UserCollections<Shop>>, so for the "shop" type
 * the result list holds Shop objects rather than generic maps.
 */
package com.telnetor.android.biz.usercenter;

import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.biz.model.Shop;
import com.telnetor.android.biz.usercenter.model.UserCollections;
import com.google.gson.reflect.TypeToken;

class UserCollectionsShopTypeToken extends TypeToken<ResponseEntity<UserCollections<Shop>>> {
    private final UserCollectionsResponseListener listener;

    UserCollectionsShopTypeToken(final UserCollectionsResponseListener listener) {
        super();
        this.listener = listener;
    }
}
