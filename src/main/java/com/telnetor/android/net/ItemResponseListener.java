package com.telnetor.android.net;

import android.graphics.Bitmap;
import android.util.Log;

import com.android.volley.Response;
import com.telnetor.android.app.CBKApplication;
import com.telnetor.android.biz.photo.ImageItem;
import com.telnetor.android.util.Logger;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.umeng.analytics.MobclickAgent;

class ItemResponseListener implements Response.Listener<String> {

    final ImageUploadTask task;
    final Bitmap bitmap;
    final ImageItem  item;

    ItemResponseListener(ImageUploadTask task, Bitmap bitmap, ImageItem  item) {
        this.task = task;
        this.bitmap = bitmap;
        this.item = item;
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    /**
     * Expects JSON with an integer code. On BIZ_RESP_OK, data holds the uploaded image URL;
     * otherwise message holds the error text. A body that isn't JSON, a missing field or a wrong
     * type ends in the catch with a generic message.
     */
    public void handleResponse(String response) {
        JsonParser parser = new JsonParser();
        try {
            JsonElement e = parser.parse(response);
            JsonObject obj = e.getAsJsonObject();
            int cmd = obj.get("code").getAsInt();
            Logger.info("======code===" + cmd);

            if (ApiStringRequest.BIZ_RESP_OK == cmd) {
                String url = obj.get("data").getAsString();
                Logger.info("======url===" + url);

                task.onTaskSucceed(bitmap, url);
            }else {
                task.taskError(bitmap, obj.get("message").getAsString());
            }

        } catch (Exception ex) {
            Log.e("UploadImageTask", "error", ex);
            task.taskError( bitmap, "上传图片失败" );
            MobclickAgent.reportError(CBKApplication.getInstance(),"上传图片失败"+ response);
        }
        // Cleared after success, server error and parse failure alike, so the waiting pool thread
        // moves on.
        item.upFlag = false;
    }

}
