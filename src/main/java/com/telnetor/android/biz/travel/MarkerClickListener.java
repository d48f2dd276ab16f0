/*
 * Handles marker taps by keeping two bottom cards in step with the activity's selectedMarker. The
 * tapped place gets the selected icon and fills the first card. The previously selected place gets
 * its unselected icon and fills the second card, and both cards animate. selectedMarker is the
 * state shared with the activity, and the click is always reported as handled.
 */
package com.telnetor.android.biz.travel;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.telnetor.android.R;
import com.telnetor.android.biz.travels.bean.PlaceBean;

class MarkerClickListener implements BaiduMap.OnMarkerClickListener {

    final TravelMapActivity activity;

    MarkerClickListener(TravelMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {

        // On the very first tap there is no previous selection, so the tapped marker is stored and
        // the check below fails: nothing is redrawn.
        if (activity.selectedMarker == null) {
            activity.selectedMarker = marker;
        }

        // Reference comparison: tapping the marker that is already selected also skips the swap.
        if (activity.selectedMarker != marker) {
            // Each marker carries its PlaceBean in its extra-info bundle under the "place" key.
            PlaceBean place = marker.getExtraInfo().getParcelable("place");
            if (place != null) {
                marker.setIcon(BitmapDescriptorFactory.fromResource(activity.getSelectedIconRes(place.shopType)));
                activity.markerAddress.setText(place.shopName);
                activity.markerImage.setImageResource(activity.getIconRes(place.shopType));
                activity.markerImage.setBackgroundColor(activity.getColorForType(place.shopType));
            }
            // The previous selection's place goes into the second card (markerAddress2,
            // markerImage2).
            PlaceBean selectedPlace = activity.selectedMarker.getExtraInfo().getParcelable("place");
            if (selectedPlace != null) {
                activity.markerAddress2.setText(selectedPlace.shopName);
                activity.markerImage2.setImageResource(activity.getIconRes(selectedPlace.shopType));
                activity.markerImage2.setBackgroundColor(activity.getColorForType(selectedPlace.shopType));
            }
            activity.selectedMarker.setIcon(BitmapDescriptorFactory.fromResource(activity.getUnselectedIconRes(selectedPlace.shopType)));
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.map_bottom_view_anim);
            activity.bottomLayout.startAnimation(animation);

            // Each card has its own animation resource; the second one uses the left-side variant.
            Animation animation2 = AnimationUtils.loadAnimation(activity, R.anim.map_bottom_view_anim_left);
            activity.bottomLayout2.startAnimation(animation2);
            // Updated last, because every line above needs selectedMarker to still point at the
            // previous marker.
            activity.selectedMarker = marker;
        }

        return true;
    }
}
