/*
 * TypeToken subclass that gives Gson the full generic type ResponseEntity<TokenBean> for parsing
 * token replies in TokenResponseListener.
 */
package com.telnetor.android.app;

import com.telnetor.android.app.bean.TokenBean;
import com.telnetor.android.biz.model.ResponseEntity;
import com.google.gson.reflect.TypeToken;

class TokenTypeToken extends TypeToken<ResponseEntity<TokenBean>> {
    final TokenResponseListener listener;

    TokenTypeToken(TokenResponseListener listener) {
        this.listener = listener;
    }
}
