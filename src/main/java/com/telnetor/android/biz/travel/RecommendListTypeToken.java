/*
 * Named TypeToken subclass that keeps the full generic type
 * ResponseEntity<ArrayList<RecommendInfo>> at runtime. With it, Gson can build the response with
 * typed RecommendInfo elements.
 */
package com.telnetor.android.biz.travel;

import com.telnetor.android.biz.bean.RecommendInfo;
import com.telnetor.android.biz.model.ResponseEntity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class RecommendListTypeToken extends TypeToken<ResponseEntity<ArrayList<RecommendInfo>>> {
    final RecommendResponseListener responseListener;

    RecommendListTypeToken(RecommendResponseListener responseListener) {
        this.responseListener = responseListener;
    }
}
