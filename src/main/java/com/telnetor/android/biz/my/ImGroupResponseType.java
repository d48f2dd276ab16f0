/*
 * Gson type token for a response whose data field is parsed as an ImGroupBean.
 */
package com.telnetor.android.biz.my;

import com.telnetor.android.biz.message.bean.ImGroupBean;
import com.telnetor.android.biz.model.ResponseEntity;
import com.google.gson.reflect.TypeToken;

class ImGroupResponseType extends TypeToken<ResponseEntity<ImGroupBean>> {
}
