/*
 * Opens the full-screen image pager on one place's photos when a thumbnail in a grid is tapped.
 * The grid's own tag holds the index of its place in the activity's travel, and the tapped
 * position picks the first photo shown.
 */
package com.telnetor.android.biz.travel;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.telnetor.android.R;
import com.telnetor.android.util.Logger;

class BrowserImageClickListener implements AdapterView.OnItemClickListener {
    final OldTravelDetailActivity activity;

    BrowserImageClickListener(OldTravelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.activity.uMengOnEvent("report_browser_image");
        // The parent adapter view must carry an Integer tag holding the place index. For example,
        // tag 2 selects travel.places.get(2).
        Integer idx = (Integer) parent.getTag();
        Intent zoomIntent = new Intent("android.intent.action.VIEW", Uri.parse("telnetor://view_pager"));
        Logger.info("==travel.places.get(idx).images===" + this.activity.travel.places.get(idx.intValue()).images.size());
        zoomIntent.putStringArrayListExtra("urls", this.activity.travel.places.get(idx).images);
        // position is the tapped thumbnail, so the pager opens on that image of the url list.
        zoomIntent.putExtra("selected", position);
        this.activity.startActivity(zoomIntent);
        // This runs after startActivity so the zoom-in and fade-out animations replace the default
        // transition.
        this.activity.overridePendingTransition(R.anim.unzoom_in, R.anim.fade_out);
    }
}
