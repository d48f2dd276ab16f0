/*
 * Subclass of Gson's TypeToken that captures the generic type ResponseEntity<UserInfoBean>, so
 * fromJson can build the nested data object.
 */
package com.telnetor.android.biz.login;

import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.biz.my.bean.UserInfoBean;
import com.google.gson.reflect.TypeToken;

class LoginResponseType extends TypeToken<ResponseEntity<UserInfoBean>> {
    final LoginResponseListener listener;

    LoginResponseType(LoginResponseListener listener) {
        this.listener = listener;
    }
}
