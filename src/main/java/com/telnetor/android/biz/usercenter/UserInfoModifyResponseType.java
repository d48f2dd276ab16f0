/*
 * Gson type token for a raw ResponseEntity, passed to fromJson by UserInfoModifyResponseListener.
 * It keeps a reference to that listener.
 */
package com.telnetor.android.biz.usercenter;

import com.telnetor.android.biz.model.ResponseEntity;
import com.google.gson.reflect.TypeToken;

class UserInfoModifyResponseType extends TypeToken<ResponseEntity> {
    final UserInfoModifyResponseListener listener;
    UserInfoModifyResponseType(UserInfoModifyResponseListener listener){
        this.listener = listener;
    }
}
