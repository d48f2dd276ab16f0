/*
 * Gson type token for a ResponseEntity that wraps UserCollections of Travel, so the full generic
 * type is still known when the collections JSON is parsed. It keeps a reference to the listener
 * that created it.
 */
package com.telnetor.android.biz.usercenter;

import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.biz.model.Travel;
import com.telnetor.android.biz.usercenter.model.UserCollections;
import com.google.gson.reflect.TypeToken;

class UserCollectionsTypeToken extends TypeToken<ResponseEntity<UserCollections<Travel>>> {
    final UserCollectionsResponseListener loader;

    UserCollectionsTypeToken(UserCollectionsResponseListener loader) {
        this.loader = loader;
    }
}
