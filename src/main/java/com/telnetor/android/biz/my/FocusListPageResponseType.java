/*
 * Captures the generic type ResponseEntity<UserCollections<Travel>> so Gson can parse the travel
 * page read by FocusListPageListener.
 */
package com.telnetor.android.biz.my;

import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.biz.model.Travel;
import com.telnetor.android.biz.usercenter.model.UserCollections;
import com.google.gson.reflect.TypeToken;

class FocusListPageResponseType extends TypeToken<ResponseEntity<UserCollections<Travel>>> {
}
