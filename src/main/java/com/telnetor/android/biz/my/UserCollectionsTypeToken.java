package com.telnetor.android.biz.my;

import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.biz.model.Travel;
import com.telnetor.android.biz.usercenter.model.UserCollections;
import com.google.common.reflect.TypeToken;

/**
 * Subclassing keeps the full generic type ResponseEntity<UserCollections<Travel>> readable at
 * runtime, which a plain class literal would lose.
 */
class UserCollectionsTypeToken
        extends TypeToken<ResponseEntity<UserCollections<Travel>>> {
    final MyTravelActivitySecond activity;

    UserCollectionsTypeToken(MyTravelActivitySecond activity) {
        this.activity = activity;
    }
}
