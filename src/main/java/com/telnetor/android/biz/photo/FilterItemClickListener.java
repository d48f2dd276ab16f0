/*
 * Applies the filter chosen from the filter strip to the page shown in the activity's pager. Each
 * strip item's view id is its filter index plus 100. Id 100 removes the filter by clearing the
 * item's filterPath and reloading the plain imagePath into the page's ImageView; any other id logs
 * an analytics event with the filter's name, sets the matching filter on the page's GPU view and
 * asks the activity to load the filtered image for that page.
 */
package com.telnetor.android.biz.photo;

import android.view.View;
import android.widget.ImageView;

import com.telnetor.android.R;
import com.telnetor.android.biz.photo.filter.FilterManager;
import com.telnetor.android.util.Logger;
import com.telnetor.android.util.ViewUtils;

import java.util.HashMap;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

class FilterItemClickListener implements View.OnClickListener {

    final FilterPhotoActivity activity;

    FilterItemClickListener(FilterPhotoActivity filterPhotoActivity) {
        this.activity = filterPhotoActivity;
    }

    @Override
    public void onClick(View view) {
        // The pager position indexes activity.images, so the page and its data item stay in step.
        int index = activity.viewPager.getCurrentItem();
        GPUImageView gImageView = null;
        ImageView imageView = null;
        View currentView = activity.adapter.getPrimaryView();
        if (currentView != null) {
            gImageView = (GPUImageView) ViewUtils.findViewById(currentView, R.id.image_gpu);
            imageView = (ImageView) ViewUtils.findViewById(currentView, R.id.image);
        }

        Logger.info("===v.getId()==" + view.getId());

        // Example: id 103 gives filter index 3, while id 100 gives 0, the no-filter case handled
        // here.
        if (view.getId() - 100 == 0) {
            activity.images.get(index).filterPath = "";
            Logger.info("======");
            // Tagging the view with imagePath lets FilterImageCallback accept the bitmap when it
            // arrives, since it checks the url against the tag.
            imageView.setTag(activity.images.get(index).imagePath);
            activity.cache.loadImage(imageView, null, activity.images.get(index).imagePath, activity.screenWidth, activity.imageCallback);
        } else if (gImageView != null) {
            //打开滤镜特效的日志
            HashMap<String, String> maps = new HashMap<>();
            String filterName = FilterManager.getInstance(activity).getFilterList().filterList.get(view.getId() - 100);
            maps.put("name", filterName);
            activity.uMengOnEvent("upload_filters", maps);
            //切换滤镜
            gImageView.setFilter(FilterManager.getInstance(activity).createFilter(view.getId() - 100));
            activity.loadFilteredImage(gImageView, imageView, index);
        }
    }
}
