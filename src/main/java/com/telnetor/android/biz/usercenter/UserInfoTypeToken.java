/*
 * Gson TypeToken subclass that fixes ResponseEntity<UserInfoBean> for parsing the user-info
 * response in UserInfoResponseListener.
 */
package com.telnetor.android.biz.usercenter;

import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.biz.my.bean.UserInfoBean;
import com.google.gson.reflect.TypeToken;

class UserInfoTypeToken extends TypeToken<ResponseEntity<UserInfoBean>> {
    private final UserInfoResponseListener listener;

    UserInfoTypeToken(final UserInfoResponseListener listener) {
        super();
        this.listener = listener;
    }
}
