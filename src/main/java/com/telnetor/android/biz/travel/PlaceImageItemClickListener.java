/*
 * Item click handler that starts the image pager on the tapped image of one place, handing over
 * the place's whole image URL list.
 */
package com.telnetor.android.biz.travel;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.telnetor.android.R;
import com.telnetor.android.biz.travels.bean.PlaceBean;

class PlaceImageItemClickListener implements AdapterView.OnItemClickListener {
    final EditTravelActivity activity;
    final PlaceBean place;

    PlaceImageItemClickListener(EditTravelActivity activity, PlaceBean place) {
        this.activity = activity;
        this.place = place;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Integer tag = (Integer) parent.getTag();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("telnetor://view_pager"));
        intent.putStringArrayListExtra("urls", place.images);
        // The zero-based position picks the starting image, e.g. the first item sends selected =
        // 0.
        intent.putExtra("selected", position);
        activity.startActivity(intent);
        // Enter animation R.anim.unzoom_in; the exit animation 0 means the old screen is not
        // animated.
        activity.overridePendingTransition(R.anim.unzoom_in, 0);
    }
}
