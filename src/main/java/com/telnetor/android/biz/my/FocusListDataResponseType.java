/*
 * Captures the generic type ResponseEntity<UserCollections<UserInfo>> so Gson can parse a page of
 * users in FocusListDataListener.
 */
package com.telnetor.android.biz.my;

import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.biz.model.UserInfo;
import com.telnetor.android.biz.usercenter.model.UserCollections;
import com.google.gson.reflect.TypeToken;

class FocusListDataResponseType extends TypeToken<ResponseEntity<UserCollections<UserInfo>>> {
}
