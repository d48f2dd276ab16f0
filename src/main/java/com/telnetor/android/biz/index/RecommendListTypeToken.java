/*
 * Gson TypeToken for ResponseEntity<UserCollections<AuthorBean>>. The subclass preserves both
 * nested generic arguments, so getType() lets fromJson build AuthorBean elements rather than
 * untyped maps.
 */
package com.telnetor.android.biz.index;

import com.telnetor.android.biz.index.bean.AuthorBean;
import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.biz.usercenter.model.UserCollections;
import com.google.gson.reflect.TypeToken;

class RecommendListTypeToken extends TypeToken<ResponseEntity<UserCollections<AuthorBean>>> {

    final RecommendListListener outer;

    RecommendListTypeToken(RecommendListListener listener) {
        this.outer = listener;
    }
}
