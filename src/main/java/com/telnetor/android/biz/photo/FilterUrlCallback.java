/*
 * Receives the file path of a newly filtered image for one pager page and shows it in that page's
 * view.
 */
package com.telnetor.android.biz.photo;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.HashMap;

class FilterUrlCallback implements jp.co.cyberagent.android.gpuimage.a_2.d_2 {

    final FilterPhotoActivity activity;
    final ImageView view;
    final int index;

    FilterUrlCallback(FilterPhotoActivity activity, ImageView view, int index) {
        this.activity = activity;
        this.view = view;
        this.index = index;
    }

    @Override
    public void a(String path) {

        // The tag must equal the path before loading, because FilterImageCallback drops bitmaps
        // whose url differs from the view's tag.
        view.setTag(path);
        HashMap<String, SoftReference<Bitmap>> cache = activity.cache.getCache();
        if (cache != null) {
            // Evicting any cached entry for this path keeps a later lookup from returning an older
            // bitmap stored under the same path.
            if (cache.containsKey(path)) {
                cache.remove(path);
            }
        }

        // Recording filterPath on the item makes the submit result carry the filtered file for
        // this page.
        activity.images.get(index).filterPath = path;
        activity.cache.loadImage(view, null, path, activity.screenWidth, activity.imageCallback);
    }
}
