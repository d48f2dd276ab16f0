/*
 * Captures the type ResponseEntity<UserCollections<UserInfo>> with Guava's TypeToken and keeps a
 * reference to the second focus list activity passed to its constructor.
 */
package com.telnetor.android.biz.my;

import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.biz.model.UserInfo;
import com.telnetor.android.biz.usercenter.model.UserCollections;
import com.google.common.reflect.TypeToken;

class FocusListSecondResponseType extends TypeToken<ResponseEntity<UserCollections<UserInfo>>> {

    FocusListSecondResponseType(FocusListActivitySecond activitySecond) {
        this.activity=activitySecond;
    }

    final FocusListActivitySecond activity;

}
