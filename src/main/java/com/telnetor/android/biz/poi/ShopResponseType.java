/*
 * Captures ResponseEntity<ShopEntity> as a full generic type so Gson can parse the save reply with
 * a typed data field.
 */
package com.telnetor.android.biz.poi;

import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.biz.model.ShopEntity;
import com.google.gson.reflect.TypeToken;

class ShopResponseType extends TypeToken<ResponseEntity<ShopEntity>> {
    final ShopSaveListener listener;

    ShopResponseType(ShopSaveListener listener) {
        this.listener = listener;
    }
}
