/*
 * Gson type token for a ResponseEntity carrying a UserInfoBean, used by
 * UserInfoResponseListener.parseUserInfo; the listener reference is only stored.
 */
package com.telnetor.android.biz.my.fragment;

import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.biz.my.bean.UserInfoBean;
import com.google.gson.reflect.TypeToken;

/**
 * 获取用户信息
 */
class UserInfoTypeToken extends TypeToken<ResponseEntity<UserInfoBean>> {
    final UserInfoResponseListener listener;

    UserInfoTypeToken(UserInfoResponseListener userinforesponselistener) {
        super();
        listener = userinforesponselistener;
    }
}
