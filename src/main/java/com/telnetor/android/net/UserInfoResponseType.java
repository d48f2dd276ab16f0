/*
 * Gson TypeToken that keeps the generic type ResponseEntity<UserInfoBean>, so FillUserInfoTask
 * parses data as a UserInfoBean.
 */
package com.telnetor.android.net;

import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.biz.my.bean.UserInfoBean;
import com.google.gson.reflect.TypeToken;

class UserInfoResponseType extends TypeToken<ResponseEntity<UserInfoBean>>
{
    final FillUserInfoTask task;

    UserInfoResponseType(FillUserInfoTask filluserinfotask)
    {
        super();
        this.task = filluserinfotask;
    }
}
