/*
 * Handles the shop-save reply. The body string is parsed through ShopResponseType. Code 200
 * returns the ShopEntity under "shop" and finishes the activity; anything else restores the submit
 * state and shows the server message.
 */
package com.telnetor.android.biz.poi;

import android.content.Intent;

import com.android.volley.Response;
import com.telnetor.android.biz.model.ResponseEntity;
import com.telnetor.android.biz.model.ShopEntity;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;

class ShopSaveListener implements Response.Listener {
    final AddShopActivity activity;

    ShopSaveListener(AddShopActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(String result) {
        Logger.info("====result===" + result);
        ResponseEntity<ShopEntity> resEntity = activity.gson.fromJson(result, new ShopResponseType(this).getType());
        // A body that parses to null, such as an empty string, counts as a failure.
        if (resEntity == null || resEntity.code != 200) {
            activity.loadingView().dismiss();
            activity.submitButton.setEnabled(true);
            ViewUtils.showToast(activity.mContext, "" + (resEntity != null ? resEntity.message : ""));
        } else {
            Intent data = new Intent();
            data.putExtra("shop", (ShopEntity) resEntity.data);
            // -1 is the value of RESULT_OK.
            activity.setResult(-1, data);
            activity.finish();
        }
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((String) response);
    }
}
