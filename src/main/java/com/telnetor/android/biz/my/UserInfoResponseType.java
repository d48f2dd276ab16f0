/*
 * Gson type token that lets UserInfoListener parse the data field as a UserInfoBean.
 */
package com.telnetor.android.biz.my;

import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.biz.my.bean.UserInfoBean;
import com.google.gson.reflect.TypeToken;

class UserInfoResponseType extends TypeToken<ResponseEntity<UserInfoBean>> {
}
