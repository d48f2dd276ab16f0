package com.telnetor.android.net;

import android.graphics.Bitmap;
import android.util.Log;

import com.android.volley.Response;
import com.telnetor.android.app.CBKApplication;
import com.telnetor.android.util.Logger;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.umeng.analytics.MobclickAgent;

    /**
     * Reply handler for a single-image upload. scaledBitmap and sourceBitmap are the same object
     * only when no scaling happened in execute().
     */
    class SimpleResponseListener implements Response.Listener<String> {
        final ImageUploadTask task;
        final Bitmap scaledBitmap;
        final Bitmap sourceBitmap;
        SimpleResponseListener(ImageUploadTask task, Bitmap scaledBitmap, Bitmap sourceBitmap) {
            this.task = task;
            this.scaledBitmap = scaledBitmap;
            this.sourceBitmap = sourceBitmap;
        }

        @Override
        public void onResponse(String response) {
            handleResponse(response);
        }

        /**
         * Expects JSON with an integer code. On BIZ_RESP_OK, data holds the uploaded URL;
         * otherwise message holds the text passed to onTaskError. A body that isn't JSON, any missing
         * field or wrong type falls to the catch, which also reports the raw body to MobclickAgent.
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

                    // Only a scaled copy is recycled here. The shared object is left alone.
                    if( scaledBitmap != sourceBitmap ) {
                        scaledBitmap.recycle();
                    }

                    task.onTaskSucceed(scaledBitmap, url);
                }else {
                    task.taskError(scaledBitmap, obj.get("message").getAsString());
                }

            } catch (Exception ex) {
                Log.e("UploadImageTask", "error", ex);
                task.taskError( scaledBitmap, "上传图片失败" );
                MobclickAgent.reportError(CBKApplication.getInstance(),"上传图片失败"+ response);
            }
        }

    }
