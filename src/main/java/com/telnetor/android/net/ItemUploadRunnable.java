/*
 * A pool job that runs ImageUploadTask.execute(ImageItem) for one item; submit creates one per
 * list entry.
 */
package com.telnetor.android.net;

import com.telnetor.android.biz.photo.ImageItem;

class ItemUploadRunnable  implements Runnable {

    final ImageUploadTask task;
    final ImageItem  item;
    ItemUploadRunnable( ImageUploadTask task, ImageItem  item) {
        this.task = task;
         this.item = item;
    }

    @Override
    public void run() {
        task.execute( item);
    }
}
