/*
 * Handles taps in a place's image grid on OldTravelDetailActivity. It finds the place through the
 * grid's tag and passes that place's image URLs and the tapped index to the view_pager screen
 * through an implicit VIEW intent. It then replaces the default transition with the zoom
 * animation.
 */
package com.telnetor.android.biz.travel;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.telnetor.android.R;
import com.telnetor.android.util.Logger;

/**
 * Row-level counterpart of BrowserImageClickListener. It opens the image pager for one place
 * without an analytics event.
 */
class TravelPlaceImageClickListener implements AdapterView.OnItemClickListener {
    final OldTravelDetailActivity.TravelPlaceAdapter adapter;

    TravelPlaceImageClickListener(OldTravelDetailActivity.TravelPlaceAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid's tag must hold the place's index in travel.places. The pager starts at the
        // tapped position.
        Integer idx = (Integer) parent.getTag();
        Intent zoomIntent = new Intent("android.intent.action.VIEW", Uri.parse("telnetor://view_pager"));
        // This read throws if the tag is null, the index is out of range or the place has no image
        // list, and it does so before any screen is started.
        Logger.info("==travel.places.get(idx).images===" + this.adapter.activity.travel.places.get(idx.intValue()).images.size());
        zoomIntent.putStringArrayListExtra("urls", this.adapter.activity.travel.places.get(idx).images);
        // Example: tapping the third cell passes selected = 2, so the pager opens on the third
        // URL.
        zoomIntent.putExtra("selected", position);
        this.adapter.activity.startActivity(zoomIntent);
        // Called right after startActivity so the unzoom_in and fade_out pair replaces the default
        // animation.
        this.adapter.activity.overridePendingTransition(R.anim.unzoom_in, R.anim.fade_out);
    }
}
