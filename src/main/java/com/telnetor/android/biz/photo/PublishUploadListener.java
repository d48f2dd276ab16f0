/*
 * Builds the list of saved JPEG paths, the ImageFiles directory plus each picture's base name and
 * .JPEG, for the pictures in ImageStore.paths, then clears the ImageFiles cache.
 */
package com.telnetor.android.biz.photo;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

class PublishUploadListener implements View.OnClickListener {

    final PublishedActivity activity;

    PublishUploadListener(PublishedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        List<String> saves = new ArrayList<>();
        for (int i = 0; i < ImageStore.paths.size(); i++) {
            // Example: /sdcard/DCIM/a.jpg maps to the directory followed by a.JPEG.
            String item = ImageStore.paths.get(i)
                    .substring(ImageStore.paths.get(i).lastIndexOf("/") + 1, ImageStore.paths.get(i).lastIndexOf("."));
            saves.add(ImageFiles.dir + item + ".JPEG");
        }
        ImageFiles.clearCache();
    }
}
