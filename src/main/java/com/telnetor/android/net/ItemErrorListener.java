/*
 * The Volley error callback for one item of a list upload. It frees the item's scaled bitmap,
 * reports a generic failure through taskError and to MobclickAgent, and clears item.upFlag.
 * Clearing the flag lets the thread waiting in ImageUploadTask.execute(ImageItem) move on to the
 * next item.
 */
package com.telnetor.android.net;

import android.graphics.Bitmap;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telnetor.android.app.CBKApplication;
import com.telnetor.android.biz.photo.ImageItem;
import com.telnetor.android.util.Logger;
import com.umeng.analytics.MobclickAgent;

class ItemErrorListener implements Response.ErrorListener {

    final ImageUploadTask task;
    final Bitmap scaledBitmap;
    final  ImageItem  item;

    ItemErrorListener( ImageUploadTask task, Bitmap scaledBitmap, ImageItem  item ) {
        this.task = task;
        this.scaledBitmap = scaledBitmap;
        this.item = item;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.info("=======volleyError==="+ error );

        // taskError checks isRecycled first, so passing the same bitmap to it below does not
        // recycle it twice.
        if( null != scaledBitmap && !scaledBitmap.isRecycled() ) {
            scaledBitmap.recycle();
        }
        Logger.info("=====scaledBitmap==="+ scaledBitmap );

        task.taskError(scaledBitmap, "上传图片失败" );
        // Without this, the polling loop in execute(ImageItem) would keep its pool thread, and the
        // items after this one would never start.
        item.upFlag=false;
        MobclickAgent.reportError(CBKApplication.getInstance(),"上传图片失败"+ error);
    }


}
