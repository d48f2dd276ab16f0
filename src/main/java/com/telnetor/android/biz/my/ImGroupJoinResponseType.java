/*
 * Gson type token for a response whose data is a plain string.
 */
package com.telnetor.android.biz.my;

import com.telnetor.android.biz.model.ResponseEntity;
import com.google.gson.reflect.TypeToken;

class ImGroupJoinResponseType extends TypeToken<ResponseEntity<String>> {
}
