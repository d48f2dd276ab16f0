/*
 * Gson TypeToken subclass that fixes the type ResponseEntity<UserInfoBean>, so getType lets Gson
 * build data as a UserInfoBean rather than a generic map.
 */
package com.telnetor.android.biz.usercenter;

import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.biz.my.bean.UserInfoBean;
import com.google.gson.reflect.TypeToken;

class UserApplySubmitTypeToken extends TypeToken<ResponseEntity<UserInfoBean>> {
    private final UserApplySubmitResponseListener listener;

    UserApplySubmitTypeToken(final UserApplySubmitResponseListener listener) {
        super();
        this.listener = listener;
    }
}
