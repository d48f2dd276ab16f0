/*
 * Map tap handler: tapping the map hides any open info window and logs the tapped point. POI taps
 * are not handled here and return false.
 */
package com.telnetor.android.biz.travel;

import android.util.Log;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;

class TravelMapClickListener implements BaiduMap.OnMapClickListener {

    final TravelMapActivity activity;

    TravelMapClickListener(TravelMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        activity.baiduMap.hideInfoWindow();
        Log.i(TravelMapActivity.class.getName(), "clicked point:" + latLng);
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }
}
