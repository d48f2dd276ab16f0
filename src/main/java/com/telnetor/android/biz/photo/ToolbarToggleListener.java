/*
 * Toggles the filter screen's navigation bar and filter strip when its view is tapped, tracking
 * whether they are shown in the activity's enabled flag, which each tap reads and then flips.
 */
package com.telnetor.android.biz.photo;

import android.view.View;

import com.telnetor.android.util.Logger;

class ToolbarToggleListener implements View.OnClickListener {

    final FilterPhotoActivity.PreviewPagerAdapter toolbar;

    ToolbarToggleListener(FilterPhotoActivity.PreviewPagerAdapter previewPagerAdapter) {
        this.toolbar = previewPagerAdapter;
    }

    @Override
    public void onClick(View view) {
        Logger.info("===onClick===");
        // Hiding sets both views to GONE and then starts the slide-out animations; showing starts
        // the slide-in animations and then makes both views VISIBLE.
        if (toolbar.activity.enabled) {
            toolbar.activity.navBar.setVisibility(View.GONE);
            toolbar.activity.scrollView.setVisibility(View.GONE);
            toolbar.activity.scrollView.startAnimation(FilterPhotoActivity.getSlideOutDownAnimation());
            toolbar.activity.navBar.startAnimation(FilterPhotoActivity.getSlideOutUpAnimation());
            // The flag is flipped last so the next tap takes the other branch.
            toolbar.activity.enabled = false;
        } else {
            toolbar.activity.scrollView.startAnimation(FilterPhotoActivity.getSlideInUpAnimation());
            toolbar.activity.navBar.startAnimation(FilterPhotoActivity.getSlideInDownAnimation());
            toolbar.activity.navBar.setVisibility(View.VISIBLE);
            toolbar.activity.scrollView.setVisibility(View.VISIBLE);
            toolbar.activity.enabled = true;
        }
    }
}
