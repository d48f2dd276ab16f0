/*
 * The Volley error callback for a single-image upload from ImageUploadTask.execute(). It recycles
 * the scaled bitmap, reports a generic failure through taskError and sends the error to
 * MobclickAgent.
 */
package com.telnetor.android.net;

import android.graphics.Bitmap;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telnetor.android.app.CBKApplication;
import com.umeng.analytics.MobclickAgent;

    class SimpleErrorListener implements Response.ErrorListener {

        final ImageUploadTask task;
        final Bitmap bitmap;

        SimpleErrorListener(ImageUploadTask task, Bitmap bitmap) {
            this.task = task;
            this.bitmap = bitmap;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // taskError skips bitmaps that are already recycled, so this bitmap is freed only
            // once.
            if( null != bitmap && !bitmap.isRecycled() ) {
                bitmap.recycle();
            }

            task.taskError(bitmap, "上传图片失败" );
            MobclickAgent.reportError(CBKApplication.getInstance(),"上传图片失败"+ error);
        }


    }
