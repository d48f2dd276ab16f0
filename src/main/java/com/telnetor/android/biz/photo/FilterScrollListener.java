/*
 * Listens to the filter strip's horizontal scroll view for reaching the start, reaching the end
 * and scrolling; all three bodies are empty, so these events change nothing.
 */
package com.telnetor.android.biz.photo;

import com.telnetor.android.widget.MyHorizontalScrollView;

class FilterScrollListener implements MyHorizontalScrollView.HorizontalScrollListener {

    final FilterPhotoActivity activity;

    FilterScrollListener(FilterPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReachStart() {

    }

    @Override
    public void onReachEnd() {

    }

    @Override
    public void onScrolling() {

    }
}
