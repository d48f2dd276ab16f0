/*
 * Gson TypeToken that captures the generic type ResponseEntity<UserInfoBean>, which a plain class
 * literal can't express, for parsing logout responses.
 */
package com.telnetor.android.biz.setting;

import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.biz.my.bean.UserInfoBean;
import com.google.gson.reflect.TypeToken;

class UserInfoResponseType extends TypeToken<ResponseEntity<UserInfoBean>> {
    final UserInfoResponseListener listener;

    UserInfoResponseType(UserInfoResponseListener listener) {
        super();
        this.listener = listener;
    }
}
