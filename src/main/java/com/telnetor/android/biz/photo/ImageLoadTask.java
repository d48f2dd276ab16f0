/*
 * Runs on a worker to decode each path in ImageStore.paths from ImageStore.index onward, appending
 * each bitmap to ImageStore.bitmaps and saving it through ImageFiles under the file's base name.
 * Progress lives in the shared static index, so a later run resumes after the pictures already
 * loaded. After each picture and once at the end it sends what 1 to the adapter's handler, which
 * GridUpdateHandler turns into a grid refresh.
 */
package com.telnetor.android.biz.photo;

import android.graphics.Bitmap;
import android.os.Message;

import java.io.IOException;

class ImageLoadTask implements Runnable {

    final PublishedActivity.GridAdapter gridAdapter;

    ImageLoadTask(PublishedActivity.GridAdapter adapter) {
        this.gridAdapter = adapter;
    }

    @Override
    public void run() {
        while (ImageStore.index != ImageStore.paths.size()) {
            try {
                String path = ImageStore.paths.get(ImageStore.index);
                System.out.println(path);
                Bitmap bmp = ImageStore.decodeSampled(path);
                ImageStore.bitmaps.add(bmp);
                // Example: /sdcard/DCIM/a.jpg yields the name a, the text between the last slash
                // and the last dot.
                String create = "" + (path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf(".")));
                ImageFiles.saveBitmap(bmp, create);
                // index moves after the bitmap is added; a path that cannot be opened or saved
                // is skipped in the catch below.
                ImageStore.index++;
                Message msg = new Message();
                msg.what = 1;
                gridAdapter.handler.sendMessage(msg);
            } catch (IOException e) {
                e.printStackTrace();
                ImageStore.index++;
            }
        }
        // This last message refreshes the grid even when no path was left to load.
        Message msg = new Message();
        msg.what = 1;
        gridAdapter.handler.sendMessage(msg);
    }
}
