/*
 * Subclassing keeps ResponseEntity<String> available to Gson at runtime for parsing string
 * replies.
 */
package com.telnetor.android.biz.message;

import com.telnetor.android.biz.model.ResponseEntity;
import com.google.gson.reflect.TypeToken;

class StringResponseTypeToken extends TypeToken<ResponseEntity<String>> {
}
